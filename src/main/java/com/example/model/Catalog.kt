/*
 * Plain data holders for what the view model fills: service cards, site plans, the traffic plan
 * and FAQ entries, each drawn by a section composable.
 */
package com.example.model

import androidx.compose.ui.graphics.Color

// Catalog entries as the view model fills them.

data class ServiceCard(
    val id: String,
    val title: String,
    val shortDescription: String,
    val fullDescription: String,
    val accentColor: Color,
    val category: CategoryFilter,
    val imageUrl: String?
)

data class PricingPlan(
    val id: String,
    val tier: String,
    val title: String,
    val subtitle: String,
    val price: String,
    val isMostPopular: Boolean,
    val features: List<String>,
    val whatsAppMessage: String
)

data class TrafficPlan(
    val title: String,
    val price: String,
    val features: List<String>,
    val whatsAppMessage: String
)

/**
 * id is the value FaqSection looks up in expandedIds and puts into the faq_item_<id> test tag.
 */
data class FaqItem(
    val id: Int,
    val question: String,
    val answer: String
)
