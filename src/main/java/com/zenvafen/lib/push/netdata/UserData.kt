/*
 * Immutable value holding an account string and a name, compared by both fields.
 */
package com.zenvafen.lib.push.netdata

data class UserData(
    val account: String,
    val name: String
)
