/*
 * Declares an empty class with no members or behavior.
 */
package com.quavitec.read.a03.common

class Placeholder
