/*
 * An empty class with no fields, constructor parameters or methods.
 */
package com.appmodel.bean

class FeedbackRequest
