package com.example.model

/**
 * One pill per entry, in this order. label is the pill's text.
 */
enum class CategoryFilter(val label: String) {
    WEB_FULLSTACK("Web Fullstack"),
    DESKTOP_MOBILE("Desktop & Mobile"),
    BLUE_TEAM("Blue Team"),
    RED_TEAM("Red Team"),
    TRAFEGO_PAGO("Tráfego Pago")
}
