package com.example.viewmodel

/**
 * The quote form as the user sees it. A fresh state is an empty form with no messages.
 */
data class QuoteFormState(
    val name: String = "",
    val email: String = "",
    val message: String = "",
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null,
    val successMessage: String? = null
)
