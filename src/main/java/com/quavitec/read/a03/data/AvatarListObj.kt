/*
 * Pairs a title with a list of avatar strings that defaults to null.
 */
package com.quavitec.read.a03.data

data class AvatarListObj(var avatarTitle: String = "", var avatars: MutableList<String>? = null)
