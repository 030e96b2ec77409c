/*
 * An empty class: no fields, no constructor parameters, no methods.
 */
package com.events.model

class MessageEvent
