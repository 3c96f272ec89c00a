package com.pelvilin.app.uiframework.vos

/**
 * Logged-in user, stored as JSON by SharedpreferenceManager.
 */
class User(var id: String = "")
