package config

/** The app's feature switches; MainActivity receives it, and no switch is read yet. */
class FeatureToggleConfig
