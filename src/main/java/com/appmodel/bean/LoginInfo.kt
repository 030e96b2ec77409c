/*
 * Declares no fields or methods; instances carry no data at all.
 */
package com.appmodel.bean

class LoginInfo
