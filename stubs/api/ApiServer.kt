// Stand-in for the app's HTTP API server (the host the app names can't be had here): okhttp3 mockwebserver on
// 127.0.0.1, answering the app's endpoints from data.json beside this file in the shape ApiResult reads:
// code "1" with data, or another code with msg for a refusal. Tokens are issued at login and looked up from the
// user-token header. "{host}" in the data stands for this server's address; /static/ serves the stand-in images
// (one solid colour each) in static/ beside it.
package api

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.InetAddress
import java.util.UUID
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class ApiServer(dataFile: File = File("stubs/api/data.json")) : Dispatcher() {

    private val staticDir = File(dataFile.parentFile, "static")

    private class Refused(message: String) : Exception(message)

    val server = MockWebServer().also {
        it.dispatcher = this
        it.start(InetAddress.getByName("127.0.0.1"), 0)
    }
    val url = server.url("/").toString()
    val data: JsonObject = JsonParser.parseString(dataFile.readText().replace("{host}", url.trimEnd('/'))).asJsonObject
    private val tokens = mutableMapOf<String, JsonObject>()

    private fun users() = data["users"].asJsonArray.map { it.asJsonObject }

    private fun JsonObject.text(name: String) = get(name)?.takeIf { !it.isJsonNull }?.asString ?: ""

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath
        val image = File(staticDir, path.removePrefix("/static/"))
        if (path.startsWith("/static/") && image.isFile) return MockResponse().setBody(Buffer().write(image.readBytes()))
        val answer = JsonObject()
        try {
            answer.add("data", route(request) ?: return MockResponse().setResponseCode(404))
            answer.addProperty("code", "1")
            answer.addProperty("msg", "ok")
        } catch (e: Refused) {
            answer.add("data", JsonNull.INSTANCE)
            answer.addProperty("code", "0")
            answer.addProperty("msg", e.message)
        }
        answer.addProperty("time", System.currentTimeMillis() / 1000)
        answer.add("user", JsonObject())
        return MockResponse().setHeader("Content-Type", "application/json").setBody(answer.toString())
    }

    private fun route(request: RecordedRequest): JsonElement? {
        val url = request.requestUrl!!
        val body = if (request.method == "POST" && request.bodySize > 0) {
            JsonParser.parseString(request.body.readUtf8()).asJsonObject
        } else {
            JsonObject()
        }
        return when ("${request.method} ${url.encodedPath}") {
            "POST /api/user/user_mobile_login" -> {
                val user = users().firstOrNull { it.text("mobile") == body.text("mobile") } ?: throw Refused("该手机号未注册")
                if (user.text("code") != body.text("code")) throw Refused("验证码错误")
                login(user)
            }
            "POST /api/user/wechat_register" -> {
                val code = body.text("code")
                if (code.isEmpty()) throw Refused("微信授权失败")
                login(users().firstOrNull { it.text("wechat_code") == code } ?: register(code))
            }
            "POST /api/index/index" -> {
                val user = tokens[request.getHeader("user-token") ?: ""] ?: throw Refused("请先登录")
                JsonObject().apply {
                    listOf("navlist", "hotlist", "tasklist").forEach { add(it, data[it]) }
                    add("userinfo", JsonObject().apply {
                        listOf("about_money", "coin", "head_img").forEach { add(it, user[it]) }
                    })
                }
            }
            "GET /api/zcats/banner" -> data["banner"]
            "GET /api/zcats/article" -> data["articles"]
            "GET /api/zcats/article_info" -> data["articles"].asJsonArray.firstOrNull {
                it.asJsonObject.text("id") == url.queryParameter("id")
            } ?: throw Refused("文章不存在")
            "GET /api/zcats/video" -> data["videos"]
            else -> null
        }
    }

    private fun login(user: JsonObject): JsonObject {
        val token = UUID.randomUUID().toString()
        tokens[token] = user
        val userinfo = JsonObject()
        listOf("user_id", "head_img", "user_nickname", "sex", "client_type").forEach { userinfo.add(it, user[it]) }
        userinfo.addProperty("user_token", token)
        return JsonObject().apply { add("userinfo", userinfo) }
    }

    // A WeChat code that no user is bound to registers a new user
    private fun register(code: String) = JsonObject().apply {
        addProperty("user_id", (users().maxOf { it.text("user_id").toInt() } + 1).toString())
        addProperty("user_nickname", "微信用户")
        addProperty("head_img", "")
        addProperty("sex", 0)
        addProperty("client_type", 0)
        addProperty("coin", "0")
        addProperty("about_money", "0.00")
        addProperty("wechat_code", code)
        data["users"].asJsonArray.add(this)
    }
}
