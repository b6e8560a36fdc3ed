/*
 * Models the error body that signals a required app update, pairing a fixed code and message with
 * metadata.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class AppUpdateRequiredError(

	@Json(name = "code") val code: Code,

	@Json(name = "message") val message: Message,

	@Json(name = "metadata") val metadata: AppUpdateRequiredErrorMetadata
) {
	enum class Code(val value: String) {

		@Json(name = "app_update_required") appUpdateRequired("app_update_required")
	}

	enum class Message(val value: String) {

		/**
		 * Moshi maps the JSON text through this annotation, so the trailing period must match
		 * exactly.
		 */
		@Json(name = "App update is required.") appUpdateIsRequiredPeriod("App update is required.")
	}
}
