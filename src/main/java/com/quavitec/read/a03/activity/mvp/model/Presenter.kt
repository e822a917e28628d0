package com.quavitec.read.a03.activity.mvp.model

/**
 * Marker type with no members; every presenter in this package implements it.
 */
interface Presenter
