package app.footprint

typealias FootprintMetaphorUiModel = HeaderItem
