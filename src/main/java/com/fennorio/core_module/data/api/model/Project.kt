/*
 * Moshi-mapped model of a project from the API, nesting images, activities, impacts, benefits and
 * certifications as lists of their own model types, plus plain text fields.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

/**
 * Every property is nullable and defaults to null, so code reading a Project must handle a missing
 * value in any field, including each list.
 */
data class Project(
    /* Unique ID */
    @Json(name = "id")
    val id: String? = null,

    @Json(name = "images")
    val images: List<Image>? = null,

    /* Location of the project */
    @Json(name = "location")
    val location: String? = null,

    /* Project's title */
    @Json(name = "title")
    val title: String? = null,

    /* Project's description */
    @Json(name = "description")
    val description: String? = null,

    @Json(name = "activities")
    val activities: List<ProjectActivity>? = null,

    @Json(name = "impacts")
    val impacts: List<ProjectImpact>? = null,

    @Json(name = "benefits")
    val benefits: List<ProjectBenefit>? = null,

    @Json(name = "target")
    val target: String? = null,

    /* Project's certifications */
    @Json(name = "certifications")
    val certifications: List<Certification>? = null,
    @Json(name = "shareableMessage")
    val shareableMessage: String? = null,
)
