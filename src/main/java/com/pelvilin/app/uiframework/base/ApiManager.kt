/*
 * Holds the fixed base addresses for network calls and hands them out only through companion
 * getters.
 */
package com.pelvilin.app.uiframework.base

class ApiManager {
    companion object {
        private const val API_BASE = "https://dev-gateway.example/"
        private const val API_H5 = "http://h5.example"
        private const val API_SERVER_AUTH_CLIENT = "https://dev-gateway.example/auth-client/v1/api/"
        private const val API_SERVER_CLIENT = "https://dev-gateway.example/bugu-client/v1/api/"

        fun getH5Address(): String {
            return API_H5
        }

        fun getClientApiAddress(): String {
            return API_SERVER_CLIENT
        }

        /**
         * The upload address is the bare gateway root, without the versioned api path that the
         * auth and client addresses add.
         */
        fun getUploadClientApiAddress(): String {
            return API_BASE
        }

        fun getAuthClientApiAddress(): String {
            return API_SERVER_AUTH_CLIENT
        }
    }

}
