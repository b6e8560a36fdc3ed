package mapper

/** Scope in which CalculateFootprintUseCase builds the cached V2 footprint response. */
class CalculatorResponseV2Mapper
