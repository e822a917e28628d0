package com.quavitec.read.a03.data.request

class UpgradeRequest : BaseRequestObject()
