/*
 * Holds the UI state and actions for a portfolio screen. Navigation, category and payment tabs,
 * FAQ expansion, the quote form and the service detail each live in a private MutableStateFlow
 * that is exposed read-only. The catalog lists are built once per instance. Quote input goes
 * through the update setters, which clear any shown error, into submitQuote. submitQuote validates
 * the form, stores a QuoteEntity through the DAO in viewModelScope, and can then pass a composed
 * text to openWhatsApp. Methods that take a Context start intents or show toasts, and they catch
 * launch failures so that a missing app only produces a toast.
 */
package com.example.viewmodel

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.AppDatabase
import com.example.data.QuoteEntity
import com.example.model.CategoryFilter
import com.example.model.FaqItem
import com.example.model.NavDestination
import com.example.model.PaymentType
import com.example.model.PricingPlan
import com.example.model.ServiceCard
import com.example.model.TrafficPlan
import com.example.ui.theme.AccentYellow
import com.example.ui.theme.BlueTeamDefense
import com.example.ui.theme.CyberTeal
import com.example.ui.theme.RedTeamPentest
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Extends AndroidViewModel to receive the Application, which lets it open the database with an
 * application context instead of an Activity.
 */
class PortfolioViewModel(application: Application) : AndroidViewModel(application) {

    private val db = AppDatabase.getInstance(application)
    private val quoteDao = db.quoteDao()

    // Saved quotes from the local database
    val savedQuotes: StateFlow<List<QuoteEntity>> = quoteDao.getAllQuotes()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Active Navigation Item State
    private val _currentNavDestination = MutableStateFlow(NavDestination.HOME)
    val currentNavDestination = _currentNavDestination.asStateFlow()

    // Selected Services Category tab in Home
    private val _selectedCategory = MutableStateFlow(CategoryFilter.WEB_FULLSTACK)
    val selectedCategory = _selectedCategory.asStateFlow()

    // Selected Payment Type in Payment methods section
    private val _selectedPaymentType = MutableStateFlow(PaymentType.PIX)
    val selectedPaymentType = _selectedPaymentType.asStateFlow()

    // FAQ Accordion expansion tracking
    private val _expandedFaqIds = MutableStateFlow(setOf(1)) // Expanded first by default
    /**
     * The set starts as {1}, which matches the id of the first FAQ item, so that answer is open on
     * first display. More than one id can be in the set, so several answers may be open at once.
     */
    val expandedFaqIds = _expandedFaqIds.asStateFlow()

    // Quote Request Form state
    private val _quoteForm = MutableStateFlow(QuoteFormState())
    /**
     * Holds the typed fields plus errorMessage, isSubmitting and successMessage. Only the update
     * setters and submitQuote write to it.
     */
    val quoteForm = _quoteForm.asStateFlow()

    // Service shown in detail, or null
    private val _selectedServiceDetail = MutableStateFlow<ServiceCard?>(null)
    /**
     * A null value means no detail is shown, so showServiceDetail(null) closes it.
     */
    val selectedServiceDetail = _selectedServiceDetail.asStateFlow()

    // Toast message event
    private val _toastEvent = MutableSharedFlow<String>()
    val toastEvent = _toastEvent.asSharedFlow()

    // Catalog data
    val services: List<ServiceCard> = listOf(
        ServiceCard(
            id = "desktop_mobile",
            title = "Desktop & Mobile",
            shortDescription = "Criação de aplicativos para computadores e smartphones, otimizando interfaces touch e alto rendimento.",
            fullDescription = "Desenvolvimento nativo e híbrido com Jetpack Compose, Kotlin e React Native. Otimização de renderização, suporte offline, consumo inteligente de bateria e integração com sensores e APIs em tempo real.",
            accentColor = CyberTeal,
            category = CategoryFilter.DESKTOP_MOBILE,
            imageUrl = null
        ),
        ServiceCard(
            id = "blue_team",
            title = "Blue Team",
            shortDescription = "Defesa cibernética proativa, monitoramento, mitigação de ameaças e análise forense digital de incidentes.",
            fullDescription = "Arquitetura de segurança defensiva, SIEM, análise de logs, hardening de servidores Linux/Windows, resposta a incidentes críticos e proteção perimetral com firewalls e WAFs.",
            accentColor = BlueTeamDefense,
            category = CategoryFilter.BLUE_TEAM,
            imageUrl = null
        ),
        ServiceCard(
            id = "red_team",
            title = "Red Team Pentest",
            shortDescription = "Simulação de ataques ofensivos para identificar e explorar brechas de segurança antes de invasores reais.",
            fullDescription = "Testes de intrusão autorizados em redes, aplicações web e mobile, engenharia social técnica, bypass de autenticação e relatórios executivos com recomendações de correção imediata.",
            accentColor = RedTeamPentest,
            category = CategoryFilter.RED_TEAM,
            imageUrl = null
        ),
        ServiceCard(
            id = "trafego_pago",
            title = "Tráfego Pago",
            shortDescription = "Google ADS, Meta ADS e YouTube ADS. Estratégias táticas para escalar leads e tráfego qualificado.",
            fullDescription = "Estruturação de funis de conversão de alto impacto, copywriting persuasivo, pixel tracking avançado, testes A/B de criativos e otimização de custo por aquisição (CPA) com ROI mensurável.",
            accentColor = AccentYellow,
            category = CategoryFilter.TRAFEGO_PAGO,
            imageUrl = null
        )
    )

    /**
     * The price shown is a display string, and each whatsAppMessage repeats the amount in its own
     * format. Changing a price means editing both. Only the premium plan sets isMostPopular.
     */
    val pricingPlans: List<PricingPlan> = listOf(
        PricingPlan(
            id = "light",
            tier = "Econômico",
            title = "Plano Light",
            subtitle = "Front-end Plano Economico e Responsivo.",
            price = "R$ 1.200",
            isMostPopular = false,
            features = listOf(
                "Página Simples Personalizada",
                "Inclui SEO Google",
                "Tags de Ranqueamento",
                "Pré Suporte e Registro"
            ),
            whatsAppMessage = "Olá, gostaria de contratar o *Plano Light* de R\$ 1200."
        ),
        PricingPlan(
            id = "premium",
            tier = "Standard",
            title = "Plano Premium",
            subtitle = "FrontEnd Modo Standart mais elaborado.",
            price = "R$ 2.200",
            isMostPopular = true,
            features = listOf(
                "Front-end Completo e Responsivo",
                "Desenvolvimento padrão SEO avançado",
                "Envio com formulário ao email",
                "Inclusão Google Analytics",
                "Pré Suporte e Registro"
            ),
            whatsAppMessage = "Olá, gostaria de contratar o *Plano Premium* de R\$ 2200."
        ),
        PricingPlan(
            id = "empresarial",
            tier = "FullStack Pro",
            title = "Plano Empresarial",
            subtitle = "Plano FullStack o mais completo.",
            price = "R$ 4.400",
            isMostPopular = false,
            features = listOf(
                "Front-end e Back-end estruturados",
                "Login, Cadastro e Autenticação",
                "Integração de Banco de Dados",
                "Tags de Ranqueamento & Google Analytics"
            ),
            whatsAppMessage = "Olá, gostaria de contratar o *Plano Empresarial* de R\$ 4400."
        )
    )

    /**
     * A single traffic plan, kept separate from pricingPlans and built from its own TrafficPlan
     * type.
     */
    val trafficPlan = TrafficPlan(
        title = "Plano Light Tráfego",
        price = "R$ 500,00",
        features = listOf(
            "Campanhas no Google ADS",
            "Campanhas no YouTube ADS",
            "Campanhas no Meta ADS",
            "Análise de Resultados das Campanhas"
        ),
        whatsAppMessage = "Olá, gostaria de contratar o *Plano Light* de Tráfego Pago Serviço R\$ 500,00"
    )

    /**
     * FAQ ids are plain ints that toggleFaq and the default expanded set refer to. Renumbering
     * them changes which answer starts open.
     */
    val faqItems = listOf(
        FaqItem(
            id = 1,
            question = "Sobre os planos de serviço?",
            answer = "1º Plano Light: ideal para sites institucionais; 2º Mais Popular: perfeito para site institucional ou landing capturar leads; 3º Plano Empresarial: desenvolvimento FullStack completo com banco de dados."
        ),
        FaqItem(
            id = 2,
            question = "Como contatar um plano personalizado?",
            answer = "Acesse a seção de contato ou envie mensagem via WhatsApp. Explique a complexidade de sua demanda e receba proposta sob medida."
        ),
        FaqItem(
            id = 3,
            question = "Como pagar? Métodos de pagamento?",
            answer = "Aceitamos Pix 24/7 com QR Code ou Chave, Cartão parcelado em até 12x via PicPay/Banco e criptomoedas como Bitcoin e Ethereum."
        )
    )

    // --- State Setters & Event Logic ---

    fun setNavDestination(destination: NavDestination) {
        _currentNavDestination.value = destination
    }

    fun selectCategory(category: CategoryFilter) {
        _selectedCategory.value = category
    }

    fun selectPaymentType(paymentType: PaymentType) {
        _selectedPaymentType.value = paymentType
    }

    fun toggleFaq(id: Int) {
        val current = _expandedFaqIds.value
        // A new set replaces the old one so the StateFlow emits. For example, starting from {1},
        // toggleFaq(1) gives {} and then toggleFaq(2) gives {2}.
        _expandedFaqIds.value = if (current.contains(id)) current - id else current + id
    }

    fun showServiceDetail(service: ServiceCard?) {
        _selectedServiceDetail.value = service
    }

    fun updateQuoteName(name: String) {
        // Each edit clears errorMessage, so a validation message disappears as soon as the user
        // types in any field.
        _quoteForm.value = _quoteForm.value.copy(name = name, errorMessage = null)
    }

    fun updateQuoteEmail(email: String) {
        _quoteForm.value = _quoteForm.value.copy(email = email, errorMessage = null)
    }

    fun updateQuoteMessage(message: String) {
        _quoteForm.value = _quoteForm.value.copy(message = message, errorMessage = null)
    }

    // Copies text to the clipboard and confirms with a toast
    fun copyToClipboard(context: Context, text: String, label: String) {
        // Uses the passed context to get the system ClipboardManager, and replaces whatever clip
        // was there before.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(label, text)
        clipboard.setPrimaryClip(clip)
        // The label does double duty: it names the clip and starts the toast text, which appends a
        // fixed Portuguese suffix to it.
        Toast.makeText(context, "$label copiada com sucesso!", Toast.LENGTH_SHORT).show()
    }

    fun submitQuote(context: Context, thenOpenWhatsApp: Boolean = false) {
        val currentForm = _quoteForm.value
        
        // The checks run in order and the first failure wins. Each one only sets errorMessage and
        // returns, so nothing is written to the database.
        if (currentForm.name.isBlank()) {
            _quoteForm.value = currentForm.copy(errorMessage = "Por favor, digite seu nome.")
            return
        }
        // The email check only requires a non-blank value containing '@'. For example, "a@b"
        // passes and "ab" fails.
        if (currentForm.email.isBlank() || !currentForm.email.contains("@")) {
            _quoteForm.value = currentForm.copy(errorMessage = "Por favor, informe um e-mail válido.")
            return
        }
        if (currentForm.message.isBlank()) {
            _quoteForm.value = currentForm.copy(errorMessage = "Por favor, descreva as necessidades do projeto.")
            return
        }

        // Validation above runs synchronously, and only the insert and what follows it run in the
        // coroutine.
        viewModelScope.launch {
            // This copy is built from the snapshot taken at entry. Edits made while the insert
            // runs are overwritten here and again by the reset below.
            _quoteForm.value = currentForm.copy(isSubmitting = true)
            
            val newQuote = QuoteEntity(
                name = currentForm.name.trim(),
                email = currentForm.email.trim(),
                message = currentForm.message.trim()
            )
            // Stores the trimmed values, so the saved quote and the later message never carry
            // surrounding spaces.
            quoteDao.insertQuote(newQuote)

            // Successfully logged in local DB
            _quoteForm.value = QuoteFormState(successMessage = "Orçamento registrado com sucesso!")
            // The line above replaces the whole form with a fresh QuoteFormState, clearing all
            // fields and isSubmitting and keeping only the success message. This toast is extra
            // feedback on top of it.
            Toast.makeText(context, "Orçamento enviado com sucesso!", Toast.LENGTH_LONG).show()
            
            if (thenOpenWhatsApp) {
                // Built from newQuote rather than the form, so the message uses the trimmed values
                // even though the form has already been reset.
                val condensedMsg = "Olá Rafael! Meu nome é ${newQuote.name} (${newQuote.email}). Gostaria de um orçamento para o seguinte projeto:\n\n${newQuote.message}"
                openWhatsApp(context, condensedMsg)
            }
        }
    }

    fun openWhatsApp(context: Context, text: String) {
        try {
            // URLEncoder uses form encoding, where spaces become '+' and non-ASCII letters become
            // UTF-8 percent escapes. For example, "Olá Ana" becomes "Ol%C3%A1+Ana".
            val encodedMsg = URLEncoder.encode(text, StandardCharsets.UTF_8.toString())
            val url = "https://wa.me/5500000000000?text=$encodedMsg"
            // An ACTION_VIEW intent on an https link lets the system pick a handler, either the
            // chat app or a browser. If nothing can handle it, the exception is caught and shown
            // as a toast.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, "Não foi possível abrir o WhatsApp: ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Passes the url string through Uri.parse unchanged. Any launch failure, such as no matching
     * activity, becomes a toast with the exception message.
     */
    fun openUrl(context: Context, url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, "Erro ao abrir link: ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
        }
    }

    fun sendEmail(context: Context, subject: String, body: String) {
        try {
            // ACTION_SENDTO with a mailto: data URI limits the candidates to apps that handle
            // mailto, and the subject and body ride along as extras.
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:contato@portfolio.example")
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, body)
            }
            // Wrapping the intent in a chooser makes the system show a picker. The catch below
            // only shows a fixed "no email app" toast.
            context.startActivity(Intent.createChooser(intent, "Enviar e-mail para Rafael"))
        } catch (e: Exception) {
            Toast.makeText(context, "Nenhum aplicativo de e-mail encontrado.", Toast.LENGTH_SHORT).show()
        }
    }
}
