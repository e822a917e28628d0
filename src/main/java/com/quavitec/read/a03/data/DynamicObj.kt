package com.quavitec.read.a03.data

/** A condition of a dynamic-config query. */
class DynamicObj
