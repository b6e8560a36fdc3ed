/*
 * The register package's name for OffsetPlanRepository; both name one type.
 */
package register

typealias RegisterRepository = app.offset.repository.OffsetPlanRepository
