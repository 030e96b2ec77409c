/*
 * Runtime exception that carries the server's status code with its message, thrown by
 * ApiResult.apiData.
 */
package com.jalnozo.api

/**
 * @description 自定义异常
 */
class ApiException : RuntimeException {

    var code = 0

    override var message: String

    constructor(code: Int, message: String) {
        this.code = code
        this.message = message
    }

}
