package com.example.model

/**
 * The payment methods the FAQ names, one tab each. PIX comes first and is selected at start.
 */
enum class PaymentType(val label: String) {
    PIX("Pix"),
    CARTAO("Cartão"),
    CRIPTO("Cripto")
}
