/*
 * Exception that carries the server's result code along with its message text.
 */
package com.xg.tianfan.http

class ApiException(var code: String, override var message: String) : RuntimeException()
