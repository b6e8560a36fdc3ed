// Stand-in for the app's REST backend (api.ClubLeafApi, api.AuthApi): a local MockWebServer that keeps accounts in memory, computes its answers and serves content from stubs/backend/data.
package backend

import api.ServerAddress
import com.auth0.android.SignInAccount
import com.squareup.moshi.Moshi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.MultipartReader
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.io.File
import java.net.InetAddress
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.roundToLong

/**
 * Settings (System properties): fennorio.server.data (the data folder, default stubs/backend/data),
 * fennorio.server.minAppVersion (older X-App-Version headers get app_update_required),
 * fennorio.server.updateUrl (the update url sent with it).
 */
class BackendServer private constructor() : Dispatcher() {
    private val server = MockWebServer()
    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val dataDir = File(System.getProperty("fennorio.server.data") ?: "stubs/backend/data")

    /** The base URL, ending in "/"; `start` sets ServerAddress's setting to it. */
    lateinit var url: String
        private set

    /** Accounts by the sign-in service's `sub`. */
    val accounts: MutableMap<String, Account> = LinkedHashMap()

    /** Every request received, in order. */
    val received: MutableList<RecordedRequest> = CopyOnWriteArrayList()

    /** While true, every call is answered with a server error (500). */
    @Volatile
    var failing = false

    class Account(val sub: String, var email: String) {
        val userId = UUID.randomUUID().toString()
        val marketingId = UUID.randomUUID().toString()
        val referralCode = userId.filter { it.isLetterOrDigit() }.take(8).uppercase()
        var nickname = email.substringBefore("@")
        var emailVerified = true
        var country: Map<String, Any?>? = null
        var calculatorVersion: Any? = null
        var footprint: Map<String, Any?>? = null
        val votes = LinkedHashMap<String, Boolean>()
        val tipStates = LinkedHashMap<String, String>()
        val subscriptions = ArrayList<MutableMap<String, Any?>>()
        val payments = ArrayList<Map<String, Any?>>()
        val transactions = ArrayList<Map<String, Any?>>()
        var offsetPlanId: String? = null
        var picture: ByteArray? = null
        var pictureType = "image/png"
        val balance get() = transactions.sumOf { (it["mutation"] as Number).toLong() }
    }

    private class ApiError(val status: Int, val code: String?, message: String?, val metadata: Map<String, Any?>? = null) :
        Exception(message)

    private class Call(val request: RecordedRequest, val path: String, val claims: org.json.JSONObject?) {
        val body: String? by lazy { request.body.clone().readUtf8().takeIf { it.isNotBlank() } }
        fun query(name: String) = request.requestUrl!!.queryParameter(name)
    }

    @Suppress("UNCHECKED_CAST")
    private fun data(name: String): Any? = json.fromJson(File(dataDir, "$name.json").readText())

    private fun map(name: String) = data(name) as Map<String, Any?>
    private fun list(name: String) = data(name) as List<Map<String, Any?>>

    @Suppress("UNCHECKED_CAST")
    private fun Call.json(): Map<String, Any?> = body?.let { json.fromJson(it) as? Map<String, Any?> }
        ?: throw ApiError(400, "bad_request", "A JSON body is required.")

    private fun Any?.num(): Double? = (this as? Number)?.toDouble() ?: (this as? String)?.toDoubleOrNull()

    override fun dispatch(request: RecordedRequest): MockResponse {
        received += request
        if (failing) return respond(mapOf("code" to "server_error", "message" to "The server failed."), 500)
        return try {
            val minVersion = System.getProperty("fennorio.server.minAppVersion")
            if (minVersion != null && older(request.getHeader("X-App-Version") ?: "0", minVersion)) {
                val updateUrl = System.getProperty("fennorio.server.updateUrl") ?: "market://details?id=com.fennorio"
                throw ApiError(426, "app_update_required", "App update is required.", mapOf("updateUrl" to updateUrl))
            }
            val auth = request.getHeader("Authorization")
            val claims = auth?.let { SignInAccount.claimsOf(it.substringAfter(' ').trim()) }
            if (auth != null && (claims == null || claims.optLong("exp") * 1000 < System.currentTimeMillis())) {
                throw ApiError(401, "authentication_failed", "The token is invalid or has expired.")
            }
            synchronized(this) { route(Call(request, request.requestUrl!!.encodedPath.trim('/'), claims)) }
        } catch (e: ApiError) {
            respond(mapOf("code" to e.code, "message" to e.message, "metadata" to e.metadata), e.status)
        } catch (e: Exception) {
            respond(mapOf("code" to "bad_request", "message" to e.toString()), 400)
        }
    }

    private fun older(version: String, minimum: String): Boolean {
        val a = version.split(".").map { it.toIntOrNull() ?: 0 }
        val b = minimum.split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val d = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
            if (d != 0) return d < 0
        }
        return false
    }

    private fun respond(body: Any?, status: Int = 200) =
        MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json").setBody(json.toJson(body))

    private fun noContent() = MockResponse().setResponseCode(204)

    private fun route(c: Call): MockResponse {
        val p = c.path
        return when (c.request.method + " " + p) {
            "POST auth/register" -> register(c)
            "GET user" -> respond(oblaNor(user(c)))
            "PATCH user" -> updateProfile(c)
            "DELETE user" -> { accounts.remove(user(c).sub); noContent() }
            "GET user/picture" -> picture(user(c))
            "POST user/picture" -> uploadPicture(c)
            "GET user/votes" -> respond(votes(user(c)))
            "POST user/votes" -> saveVote(c)
            "POST auth/forgot-password" -> { c.json()["email"] ?: throw ApiError(400, "bad_request", "email"); noContent() }
            "POST referral/check" -> { referrer(c.json()["referralCode"] as? String); noContent() }
            "POST registration/resend-email" -> resendEmail(c)
            "GET transactions" -> respond(page(user(c).transactions, c))
            "POST footprint/calculate" -> calculate(c, true)
            "POST footprint/calculate/take-action" -> calculate(c, false)
            "GET footprint/countries" -> respond(countries().let { mapOf("globalFootprint" to it["globalFootprint"], "footprintByCountries" to it["countries"]) })
            "GET calculator/questions" -> respond(map("questions"))
            "GET footprint/metaphors" -> respond(data("metaphors"))
            "GET content" -> respond(content(c.query("contentType")))
            "GET community" -> respond(page(content(c.query("contentType") ?: "communityService"), c))
            "GET green-tips/swipe" -> respond(swipe(user(c)))
            "GET green-tips/swipe/anonymous" -> respond(swipe(null))
            "GET green-tips" -> respond(tipGroups(user(c)))
            "GET green-tips/anonymous" -> respond(tipGroups(null))
            "PUT green-tips" -> updateTip(c)
            "POST offset-plans" -> offsetPlans(c)
            "POST payments/price" -> respond(price(c.json()))
            "POST payments/one-time" -> payment(c, false)
            "POST payments/subscription" -> payment(c, true)
            "POST payments/setup-intent" -> setupIntent(c)
            "PUT payments/subscription" -> updateSubscription(c)
            "POST payments/webhook" -> webhook(c)
            "GET payments/manage-subscription" -> respond(mapOf("url" to url + "billing/" + user(c).userId))
            else -> when {
                c.request.method == "GET" && p.startsWith("footprint/") -> respond(footprint(c, p.substringAfter("/")))
                c.request.method == "GET" && p.startsWith("config/promotions/") -> respond(promotion(p.substringAfterLast("/")))
                else -> throw ApiError(404, "not_found", "No such call: ${c.request.method} /$p")
            }
        }
    }

    // Accounts

    private fun String.claim(c: Call) = c.claims?.opt("https://fennorio.com/$this")

    private fun user(c: Call): Account {
        val claims = c.claims ?: throw ApiError(401, "authentication_failed", "Sign-in required.")
        val account = accounts.getOrPut(claims.getString("sub")) { newAccount(c, null) }
        // A social sign-in needs no email verification, as the app opens its session (QuickRegistrationViewModel).
        account.emailVerified = "email_verified".claim(c) != false || "isSocial".claim(c) == true
        if (!account.emailVerified) throw ApiError(403, "email_verification_required", "Verify your email first.")
        return account
    }

    private fun newAccount(c: Call, countryCode: String?): Account {
        val account = Account(c.claims!!.getString("sub"), "email".claim(c) as? String ?: "")
        account.country = country(countryCode ?: (countries()["countries"] as List<*>).filterIsInstance<Map<String, Any?>>().first()["countryCode"] as String)
        return account
    }

    private fun register(c: Call): MockResponse {
        val sub = c.claims?.getString("sub") ?: throw ApiError(401, "authentication_failed", "Sign-in required.")
        val body = c.json()
        val referrer = (body["referralCode"] as? String)?.takeIf { it.isNotBlank() }?.let { referrer(it) }
        accounts[sub]?.let { existing ->
            // In the sign-up's session (the referral code screen that home opens then), a second
            // registration brings the code: both get the referral bonus.
            if (referrer == null || "isFirstImpactCall".claim(c) != true) {
                throw ApiError(409, "user_already_exists", "An account exists for this sign-in.")
            }
            reward(existing, "BONUS", "ACCEPT_REFERRAL")
            reward(referrer, "BONUS", "ACCEPT_REFERRAL")
            return respond(mapOf("user_id" to existing.userId))
        }
        val account = newAccount(c, body["countryCode"] as? String)
        account.emailVerified = "email_verified".claim(c) != false || "isSocial".claim(c) == true
        @Suppress("UNCHECKED_CAST")
        (body["answers"] as? List<Map<String, Any?>>)?.let {
            account.footprint = footprint(account.country!!, it)
            account.calculatorVersion = body["calculatorVersion"] ?: map("questions")["latestCalculatorVersion"]
        }
        accounts[sub] = account
        reward(account, "ACTIVATION_BONUS", "REGISTRATION")
        if (referrer != null) {
            reward(account, "BONUS", "ACCEPT_REFERRAL")
            reward(referrer, "BONUS", "ACCEPT_REFERRAL")
        }
        return respond(mapOf("user_id" to account.userId))
    }

    private fun referrer(code: String?): Account =
        accounts.values.firstOrNull { it.referralCode.equals(code, true) }
            ?: throw ApiError(404, "referral_code_not_exist", "No account has the referral code $code.")

    private fun reward(account: Account, type: String, trigger: String) {
        val promotion = promotions().firstOrNull { it["type"] == type && it["status"] == "ACTIVE" } ?: return
        transaction(account, type, promotion["points"].num()!!.toLong(), trigger)
    }

    private fun transaction(account: Account, type: String, mutation: Long, trigger: String) {
        account.transactions.add(0, mapOf(
            "transactionId" to UUID.randomUUID().toString(), "type" to type, "mutation" to mutation,
            "trigger" to trigger, "createdOn" to OffsetDateTime.now(ZoneOffset.UTC).toString()
        ))
    }

    private fun oblaNor(a: Account): Map<String, Any?> {
        val now = OffsetDateTime.now(ZoneOffset.UTC)
        val month = now.withDayOfMonth(1).toLocalDate().atStartOfDay().atOffset(ZoneOffset.UTC)
        return mapOf(
            "user_id" to a.userId, "nickname" to a.nickname, "email" to a.email, "balance" to a.balance,
            "referralCode" to a.referralCode, "subscriptions" to a.subscriptions, "marketingId" to a.marketingId,
            "country" to a.country?.get("country"), "countryCode" to a.country?.get("countryCode"),
            "currency" to a.country?.get("currency"), "currencySymbol" to a.country?.get("currencySymbol"),
            "statements" to mapOf(
                "monthlyStatement" to statement(a, month, month.plusMonths(1)),
                "yearlyStatement" to statement(a, month.withMonth(1), month.withMonth(1).plusYears(1))
            )
        )
    }

    private fun statement(a: Account, start: OffsetDateTime, end: OffsetDateTime): Map<String, Any?> {
        val dated = a.transactions.map { OffsetDateTime.parse(it["createdOn"] as String) to it }
        val opening = dated.filter { it.first < start }.sumOf { (it.second["mutation"] as Number).toLong() }
        val within = dated.filter { it.first >= start && it.first < end }.map { it.second }
        val mutations = within.map { (it["mutation"] as Number).toLong() }
        return mapOf(
            "statementStartDate" to start.toString(), "statementEndDate" to end.toString(),
            "statementOpeningBalance" to opening, "statementClosingBalance" to opening + mutations.sum(),
            "totalPointsAccumulated" to mutations.filter { it > 0 }.sum(),
            "totalPointsReduced" to -mutations.filter { it < 0 }.sum(), "totalPointsExpired" to 0,
            "transactionsSummary" to within.groupBy { it["type"] }.map { (type, items) ->
                mapOf("type" to type, "numberOfTransactions" to items.size,
                    "totalMutation" to items.sumOf { (it["mutation"] as Number).toLong() })
            }
        )
    }

    private fun updateProfile(c: Call): MockResponse {
        val a = user(c)
        val body = c.json()
        (body["nickname"] as? String)?.let {
            if (it.isBlank() || it.length > 30) throw ApiError(400, "invalid_nickname", "Invalid nickname.")
            a.nickname = it.trim()
        }
        (body["email"] as? String)?.let { a.email = it }
        return respond(mapOf("user_id" to a.userId, "nickname" to a.nickname, "email" to a.email))
    }

    private fun resendEmail(c: Call): MockResponse {
        val email = c.query("email")
        val account = accounts.values.firstOrNull { it.email.equals(email, true) }
            ?: throw ApiError(404, "not_found", "No account has the email $email.")
        if (account.emailVerified) throw ApiError(400, "email_already_verified", "The email is already verified.")
        return noContent()
    }

    private fun picture(a: Account): MockResponse {
        val bytes = a.picture ?: throw ApiError(404, "not_found", "No profile picture.")
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("picture", "picture", bytes.toRequestBody(a.pictureType.toMediaType())).build()
        val buffer = Buffer().also { body.writeTo(it) }
        return MockResponse().setHeader("Content-Type", body.contentType().toString()).setBody(buffer)
    }

    private fun uploadPicture(c: Call): MockResponse {
        val a = user(c)
        val type = c.request.getHeader("Content-Type")?.toMediaType()
        val boundary = type?.parameter("boundary") ?: throw ApiError(400, "bad_request", "A multipart body is required.")
        MultipartReader(c.request.body.clone(), boundary).use { reader ->
            val part = reader.nextPart() ?: throw ApiError(400, "bad_request", "No picture part.")
            a.pictureType = part.headers["Content-Type"] ?: "image/*"
            a.picture = part.body.readByteArray()
        }
        return picture(a)
    }

    private fun votes(a: Account) = list("votes").map { it + ("isVoted" to (a.votes[it["id"]] ?: false)) }

    private fun saveVote(c: Call): MockResponse {
        val a = user(c)
        val body = c.json()
        val id = body["id"] as? String
        if (list("votes").none { it["id"] == id }) throw ApiError(404, "not_found", "No vote $id.")
        a.votes[id!!] = body["isVoted"] == true
        return noContent()
    }

    private fun <T> page(items: List<T>, c: Call): List<T> {
        val skip = c.query("skip")?.toIntOrNull() ?: 0
        val limit = c.query("limit")?.toIntOrNull() ?: items.size
        return items.drop(skip).take(limit)
    }

    // Footprint

    private fun countries() = map("countries")

    @Suppress("UNCHECKED_CAST")
    private fun country(code: String): Map<String, Any?> {
        val all = countries()["countries"] as List<Map<String, Any?>>
        return all.firstOrNull { (it["countryCode"] as String).equals(code, true) }
            ?: throw ApiError(404, "not_found", "Unknown country $code.")
    }

    @Suppress("UNCHECKED_CAST")
    private fun footprint(country: Map<String, Any?>, answers: List<Map<String, Any?>>): Map<String, Any?> {
        // Questions that an answer brings in count as well as the top-level ones.
        fun withRelated(list: List<Map<String, Any?>>): List<Map<String, Any?>> = list.flatMap { q ->
            listOf(q) + ((q["answer"] as Map<String, Any?>)["answers"] as? List<Map<String, Any?>>).orEmpty()
                .flatMap { withRelated(it["relatedQuestions"] as? List<Map<String, Any?>> ?: emptyList()) }
        }
        val questions = withRelated(map("questions")["questions"] as List<Map<String, Any?>>)
            .associateBy { ((it["answer"] as Map<String, Any?>)["questionId"]).num()?.toInt() }
        val byAnswers = ArrayList<Map<String, Any?>>()
        val errors = ArrayList<Map<String, Any?>>()
        for (answer in answers) {
            val question = questions[answer["questionId"].num()?.toInt()]
            val spec = question?.get("answer") as? Map<String, Any?>
            val choices = (spec?.get("answers") as? List<Map<String, Any?>>).orEmpty() + listOfNotNull(spec?.get("skip") as? Map<String, Any?>)
            val value = answer["value"].num()
                ?: choices.firstOrNull { it["answerId"].num() == answer["answerId"].num() }?.get("value").num()
            val min = spec?.get("minValue").num()
            val error = when {
                question == null -> "Unknown question."
                value == null -> "The answer has no value."
                min != null && value < min -> "The value is below $min."
                else -> null
            }
            if (error != null) {
                errors += mapOf("message" to error, "answer" to answer)
                continue
            }
            val group = question!!["group"] as? Map<String, Any?>
            byAnswers += mapOf(
                "answerId" to answer["answerId"].num()?.toInt(), "questionId" to answer["questionId"].num()?.toInt(),
                "group" to group?.get("name"), "groupColour" to group?.get("colour"),
                "category" to (question["category"] as? Map<String, Any?>)?.get("title"),
                "footprint" to (value!! * (question["factor"].num() ?: 0.0)).roundToLong()
            )
        }
        val annual = byAnswers.sumOf { it["footprint"] as Long }
        val byGroups = byAnswers.groupBy { it["group"] }.map { (group, items) ->
            val total = items.sumOf { it["footprint"] as Long }
            mapOf(
                "group" to group, "groupColour" to items.first()["groupColour"], "footprint" to total,
                "percentage" to if (annual == 0L) 0 else (total * 100.0 / annual).roundToLong().toInt(),
                "categories" to items.groupBy { it["category"] }.map { (category, rows) ->
                    mapOf("category" to category, "footprint" to rows.sumOf { it["footprint"] as Long })
                }
            )
        }
        return mapOf(
            "annualFootprint" to annual, "monthlyFootprint" to (annual / 12.0).roundToLong(),
            "globalFootprint" to countries()["globalFootprint"], "countryCode" to country["countryCode"],
            "footprintByAnswers" to byAnswers, "footprintByGroups" to byGroups, "errors" to errors
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun calculate(c: Call, keep: Boolean): MockResponse {
        val body = c.json()
        val result = footprint(country(body["countryCode"] as? String ?: ""), body["answers"] as? List<Map<String, Any?>> ?: emptyList())
        if (keep && c.claims != null) user(c).let {
            it.footprint = result
            it.calculatorVersion = body["calculatorVersion"] ?: map("questions")["latestCalculatorVersion"]
        }
        return respond(result - "countryCode")
    }

    private fun footprint(c: Call, countryCode: String): Map<String, Any?> {
        val country = country(countryCode)
        val account = c.claims?.let { user(c) }
        val annual = country["annualFootprint"].num()!!
        val own = account?.footprint
        return mapOf(
            "userCalculatorVersion" to account?.calculatorVersion,
            "latestCalculatorVersion" to map("questions")["latestCalculatorVersion"],
            "countryAnnualFootprint" to annual, "countryMonthlyFootprint" to (annual / 12).roundToLong(),
            "globalFootprint" to countries()["globalFootprint"],
            "annualFootprint" to (own?.get("annualFootprint") ?: annual),
            "monthlyFootprint" to (own?.get("monthlyFootprint") ?: (annual / 12).roundToLong()),
            "footprintByAnswers" to own?.get("footprintByAnswers"), "footprintByGroups" to own?.get("footprintByGroups"),
            "errors" to own?.get("errors")
        )
    }

    // Content

    @Suppress("UNCHECKED_CAST")
    private fun content(type: String?): List<Map<String, Any?>> =
        map("content")[type] as? List<Map<String, Any?>> ?: throw ApiError(400, "bad_request", "Unknown content type $type.")

    @Suppress("UNCHECKED_CAST")
    private fun tips(): List<Pair<Map<String, Any?>, Map<String, Any?>>> =
        list("green-tips").flatMap { group -> (group["vellaTia"] as List<Map<String, Any?>>).map { group to it } }

    private fun swipe(a: Account?) = tips().map { (group, tip) ->
        tip + mapOf(
            "state" to (a?.tipStates?.get(tip["id"]) ?: "new"),
            "likedCount" to (tip["likedCount"].num() ?: 0.0).toLong() + accounts.values.count { it.tipStates[tip["id"]] == "liked" },
            "group" to mapOf("id" to group["id"], "title" to group["title"], "colour" to group["colour"], "image" to group["image"])
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun tipGroups(a: Account?) = list("green-tips").map { group ->
        val tips = group["vellaTia"] as List<Map<String, Any?>>
        val completed = tips.count { a?.tipStates?.get(it["id"]) == "completed" }
        group + ("percentage" to if (tips.isEmpty()) 0 else completed * 100 / tips.size)
    }

    private fun updateTip(c: Call): MockResponse {
        val a = user(c)
        val body = c.json()
        val id = body["belteRiaId"] as? String
        if (tips().none { it.second["id"] == id }) throw ApiError(404, "not_found", "No green tip $id.")
        val state = body["state"] as? String
        if (state !in listOf("new", "liked", "disliked", "completed")) throw ApiError(400, "bad_request", "Unknown state $state.")
        a.tipStates[id!!] = state!!
        return noContent()
    }

    @Suppress("UNCHECKED_CAST")
    private fun promotions() = map("promotions")["config"] as List<Map<String, Any?>>

    private fun promotion(type: String) = promotions().firstOrNull { it["type"] == type }
        ?: throw ApiError(404, "not_found", "No promotion of type $type.")

    // Plans, prices and payments

    private fun offsetPlans(c: Call): MockResponse {
        val a = user(c)
        val body = c.json()
        currency(body["currency"] as? String)
        a.offsetPlanId = UUID.randomUUID().toString()
        return respond(mapOf("userOffsetPlanId" to a.offsetPlanId, "plans" to list("offset-plans")))
    }

    @Suppress("UNCHECKED_CAST")
    private fun currency(code: String?) = (countries()["countries"] as List<Map<String, Any?>>)
        .firstOrNull { it["currency"] == code } ?: throw ApiError(400, "bad_request", "Unknown currency $code.")

    private fun price(body: Map<String, Any?>): Map<String, Any?> {
        val currency = currency(body["currency"] as? String)
        val amount = body["amount"].num()?.toLong() ?: throw ApiError(400, "bad_request", "amount")
        val interval = body["interval"] as? String
        val total = amount * currency["leafPrice"].num()!!.toLong()
        val minimum = currency["minimumCharge"].num()!!.toLong()
        if (total < minimum) {
            throw ApiError(400, "payment_amount_less_minimum", "The amount is below the minimum charge.",
                mapOf("minimumChargeAmount" to minimum / 100.0))
        }
        val result = mutableMapOf<String, Any?>(
            "currency" to currency["currency"], "amount" to amount, "totalPrice" to total,
            "priceId" to "price_${currency["currency"]}_${amount}_${interval ?: "once"}"
        )
        val code = (body["promotionCode"] as? String)?.takeIf { it.isNotBlank() } ?: return result
        @Suppress("UNCHECKED_CAST")
        val promo = (map("promotions")["codes"] as List<Map<String, Any?>>).firstOrNull { it["code"].toString().equals(code, true) || it["id"] == code }
            ?: throw ApiError(404, "promotion_not_found", code)
        if (promo["active"] != true || (promo["recurringOnly"] == true && interval == null)) throw ApiError(400, "invalid_promotion_code", code)
        val percentage = promo["percentage"].num()!!
        val discounted = (total * (100 - percentage) / 100).roundToLong()
        result += mapOf(
            "discountPrice" to discounted, "promotionId" to promo["id"], "discountInPercentage" to percentage.roundToLong(),
            "discountInAmount" to total - discounted, "discountDurationInMonths" to promo["months"]
        )
        return result
    }

    private fun payment(c: Call, subscription: Boolean): MockResponse {
        val a = user(c)
        val body = c.json()
        val amount = body["amount"].num()?.toLong() ?: throw ApiError(400, "bad_request", "amount")
        val price = price(mapOf("currency" to body["currency"], "amount" to amount, "interval" to if (subscription) "month" else null,
            "promotionCode" to body["promotionId"]))
        val id = "pi_" + UUID.randomUUID().toString().replace("-", "")
        a.payments += body + mapOf("id" to id, "totalPrice" to price["totalPrice"], "subscription" to subscription, "status" to "pending")
        // The payment counts once Stripe's webhook confirms it; with nothing due now (a free trial) it counts at once.
        if ((price["discountPrice"] ?: price["totalPrice"]).num() == 0.0) settle(a, id)
        return respond(mapOf("id" to id, "customerId" to "cus_" + a.userId.take(8), "clientSecret" to id + "_secret_" + a.payments.size))
    }

    /** Counts a pending payment or iDEAL setup intent: the subscription it starts and its leaves. */
    private fun settle(a: Account, id: String) {
        val index = a.payments.indexOfFirst { it["id"] == id && it["status"] == "pending" }
        if (index < 0) return
        val payment = a.payments[index]
        a.payments[index] = payment + mapOf("status" to "succeeded")
        val amount = payment["amount"].num()!!.toLong()
        val subscription = payment["subscription"] == true
        if (subscription) {
            a.subscriptions += mutableMapOf(
                "id" to "sub_" + id.substringAfter("_").take(14), "amount" to amount, "totalPrice" to payment["totalPrice"],
                "interval" to "month", "nextPaymentDate" to OffsetDateTime.now(ZoneOffset.UTC).plusMonths(1).toEpochSecond()
            )
        }
        transaction(a, "COLLECT_PASSIVE", amount, if (subscription) "SUBSCRIPTION_PAYMENT" else "ONE_TIME_PAYMENT")
    }

    /** Stripe's notice that an intent succeeded (PaymentWebhookRequest: id, created). */
    private fun webhook(c: Call): MockResponse {
        val id = c.json()["id"] as? String ?: throw ApiError(400, "bad_request", "id")
        val a = accounts.values.firstOrNull { account -> account.payments.any { it["id"] == id } }
            ?: throw ApiError(404, "not_found", "No intent $id.")
        settle(a, id)
        return noContent()
    }

    private fun setupIntent(c: Call): MockResponse {
        val a = user(c)
        val body = c.json()
        currency(body["currency"] as? String)
        val id = "seti_" + UUID.randomUUID().toString().replace("-", "")
        // An iDEAL setup intent starts the subscription itself once confirmed; a card one only saves the card.
        if (body["paymentMethod"] == "ideal") {
            a.payments += body + mapOf("id" to id, "subscription" to true, "status" to "pending")
        }
        return respond(mapOf("id" to id, "customerId" to "cus_" + a.userId.take(8), "clientSecret" to id + "_secret"))
    }

    private fun updateSubscription(c: Call): MockResponse {
        val a = user(c)
        val body = c.json()
        val subscription = a.subscriptions.firstOrNull { it["id"] == body["subscriptionId"] }
            ?: throw ApiError(404, "not_found", "No subscription ${body["subscriptionId"]}.")
        val amount = body["amount"].num()?.toLong() ?: throw ApiError(400, "bad_request", "amount")
        val price = price(mapOf("currency" to a.country?.get("currency"), "amount" to amount, "interval" to "month"))
        subscription["amount"] = amount
        subscription["totalPrice"] = price["totalPrice"]
        body["userOffsetPlanId"]?.let { a.offsetPlanId = it as String }
        return respond(subscription)
    }

    /** Stops the server (tests call it when they finish). */
    fun stop() = server.shutdown()

    companion object {
        /** Starts a server on a free localhost port and points ServerAddress's setting at it. */
        @JvmStatic
        fun start(): BackendServer {
            val backend = BackendServer()
            backend.server.dispatcher = backend
            backend.server.start(InetAddress.getByName("localhost"), 0)
            backend.url = backend.server.url("/").toString()
            System.setProperty(ServerAddress.SETTING, backend.url)
            return backend
        }
    }
}
