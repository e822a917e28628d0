/*
 * Lists the states of the load-error view, each with the integer code that the view takes.
 */
package com.quavitec.read.a03.util

/** What view.LoadErrorView shows; [code] is what its setErrorType takes. */
enum class LoadErrorType(val code: Int) {
    /** Nothing to list. */
    DATA_EMPTY(0),
    /** No games (or messages) to list. */
    GAME_DATA_EMPTY(1),
    /** Nothing yet: the user is offered to recharge. */
    GO_RECHARGE(2),
    /** The server answered with an error. */
    NOT_FOUND(3),
    /** No connection. */
    NET_ERROR(4),
    /** The request timed out. */
    TIME_OUT(5);

    companion object {
        /**
         * An unknown code, such as 9, falls back to DATA_EMPTY.
         */
        fun of(code: Int): LoadErrorType = values().firstOrNull { it.code == code } ?: DATA_EMPTY
    }
}
