/*
 * An empty class: it holds no data and defines no behavior.
 */
package com.appmodel.bean

class ProtocolItem
