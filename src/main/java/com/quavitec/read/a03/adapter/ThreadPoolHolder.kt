/*
 * Holds one shared cached thread pool, which reuses idle threads and creates new ones as needed.
 */
package com.quavitec.read.a03.adapter

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

val executor: ExecutorService = Executors.newCachedThreadPool()
