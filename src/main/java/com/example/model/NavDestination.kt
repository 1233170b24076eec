package com.example.model

/**
 * The bottom bar's items, in the order they are drawn. label is the text under each icon.
 */
enum class NavDestination(val label: String) {
    HOME("Home"),
    SERVICOS("Serviços"),
    PLANOS("Planos"),
    PAGAMENTO("Pagamento"),
    CONTATO("Contato")
}
