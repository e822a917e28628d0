package com.quavitec.read.a03.data

/** A bank card or wallet bound to the account. */
class BankCardObj
