/*
 * Holds one tag as five mutable Strings, its index included, with snake_case property names.
 */
package com.quavitec.read.a03.data

data class TagItem(var tag_id: String, var tag_name: String, var tag_type: String, var tag_action: String, var tag_index: String)
