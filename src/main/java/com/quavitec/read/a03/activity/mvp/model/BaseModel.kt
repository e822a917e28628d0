package com.quavitec.read.a03.activity.mvp.model

/**
 * Marker type with no members; every model in this package implements it, and so do the request
 * objects.
 */
interface BaseModel
