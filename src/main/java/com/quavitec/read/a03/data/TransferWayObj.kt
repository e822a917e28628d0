/*
 * Pairs an Int imgRes with a transferWay String; as a plain class, equals compares identity.
 */
package com.quavitec.read.a03.data

class TransferWayObj (
        var imgRes: Int,
        var transferWay: String)
