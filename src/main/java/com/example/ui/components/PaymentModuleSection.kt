/*
 * Shows the payment methods as a tab row plus the details of whichever tab is selected. The
 * selection is hoisted: the caller passes selectedPaymentType and receives taps through
 * onSelectPayment. The when block picks the detail panel from that parameter. The Pix and crypto
 * panels build rows with CopyableValue, which forwards the value and the label to onCopy. The card
 * panel is text only. PaymentNote and CopyableValue are private helpers used only by this section.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.model.PaymentType
import com.example.ui.theme.CyberBorderGlass
import com.example.ui.theme.CyberBorderSubtle
import com.example.ui.theme.CyberSurfaceContainer
import com.example.ui.theme.CyberSurfaceGlass
import com.example.ui.theme.CyberTeal
import com.example.ui.theme.CyberTealLight
import com.example.ui.theme.TextPrimary
import com.example.ui.theme.TextSecondary

// Example values only; the real key and wallets are set before publishing.
private const val PIX_KEY = "pix@carlosmendes.example"
/**
 * This address and the next one appear only in the Cripto panel. They are printed in monospace and
 * handed unchanged to onCopy.
 */
private const val BITCOIN_ADDRESS = "bc1qexemplo0000000000000000000000000000000"
private const val ETHEREUM_ADDRESS = "0xEXEMPLO000000000000000000000000000000000"

/**
 * A tab per PaymentType and the details of the selected one. Copy buttons hand the value and a
 * label to onCopy; the label is read in "<label> copiada com sucesso!", so it is feminine.
 */
@Composable
fun PaymentModuleSection(
    selectedPaymentType: PaymentType,
    onSelectPayment: (PaymentType) -> Unit,
    onCopy: (String, String) -> Unit,
    modifier: Modifier = Modifier
) {
    // clip precedes background and border, so the fill follows the 16 dp corners. padding comes
    // after the border, which puts the spacing inside the frame.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(CyberSurfaceGlass)
            .border(1.dp, CyberBorderGlass, RoundedCornerShape(16.dp))
            .padding(18.dp)
            .testTag("payment_section")
    ) {
        Column {
            Text(
                text = "Formas de Pagamento",
                style = MaterialTheme.typography.headlineSmall.copy(
                    color = TextPrimary,
                    fontWeight = FontWeight.Bold
                )
            )
            Spacer(modifier = Modifier.height(12.dp))

            // Tabs share the row equally. The tag is the lowercased enum name, e.g.
            // "payment_tab_pix".
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(CyberSurfaceContainer),
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Each tab has weight 1, so the three entries split the row equally, less the 4 dp
                // gaps. Adding a PaymentType adds a tab here, and the when below then needs a
                // matching branch to compile.
                PaymentType.entries.forEach { type ->
                    val isSelected = type == selectedPaymentType
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(8.dp))
                            .background(if (isSelected) CyberTeal else Color.Transparent)
                            .selectable(selected = isSelected, onClick = { onSelectPayment(type) })
                            .padding(vertical = 10.dp)
                            .testTag("payment_tab_${type.name.lowercase()}"),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = type.label,
                            style = MaterialTheme.typography.labelMedium.copy(
                                color = if (isSelected) Color.White else TextSecondary
                            )
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(14.dp))

            // The panel follows the parameter, not local state. After a tab tap it changes only
            // once the caller passes the new type back.
            when (selectedPaymentType) {
                PaymentType.PIX -> {
                    PaymentNote("Pix 24/7, com QR Code ou chave. Confirmação imediata.")
                    // The label "Chave Pix" is used twice: for the copy button's tag and as the
                    // second argument handed to onCopy.
                    CopyableValue("Chave Pix", PIX_KEY, onCopy)
                }
                PaymentType.CARTAO -> {
                    PaymentNote("Cartão de crédito parcelado em até 12x via PicPay ou banco.")
                    // The card panel has no copyable value. It shows only a fixed installments
                    // line with its own test tag, which tests use to confirm the tab switched.
                    Text(
                        text = "Até 12x no cartão",
                        modifier = Modifier.testTag("payment_card_installments"),
                        style = MaterialTheme.typography.headlineSmall.copy(color = CyberTealLight)
                    )
                }
                PaymentType.CRIPTO -> {
                    PaymentNote("Criptomoedas: Bitcoin e Ethereum.")
                    CopyableValue("Carteira Bitcoin", BITCOIN_ADDRESS, onCopy)
                    // CopyableValue adds no outer margin of its own, so this spacer alone
                    // separates the two wallet rows.
                    Spacer(modifier = Modifier.height(8.dp))
                    CopyableValue("Carteira Ethereum", ETHEREUM_ADDRESS, onCopy)
                }
            }
        }
    }
}

/**
 * Prints the note followed by a fixed 10 dp gap, so each panel's first row sits the same distance
 * below its description.
 */
@Composable
private fun PaymentNote(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.bodySmall.copy(color = TextSecondary)
    )
    Spacer(modifier = Modifier.height(10.dp))
}

/**
 * The label, the value in monospace and a copy button. The button's tag is built from the label,
 * e.g. "copy_chave_pix".
 */
@Composable
private fun CopyableValue(label: String, value: String, onCopy: (String, String) -> Unit) {
    // Only the start is padded, because the IconButton on the right brings its own touch area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .border(1.dp, CyberBorderSubtle, RoundedCornerShape(8.dp))
            .padding(start = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the label and value all the width the button leaves. A long address
        // wraps instead of pushing the button off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = label,
                style = MaterialTheme.typography.labelSmall.copy(color = TextSecondary)
            )
            Text(
                text = value,
                style = MaterialTheme.typography.bodySmall.copy(
                    color = TextPrimary,
                    fontFamily = FontFamily.Monospace,
                    fontSize = 11.sp
                )
            )
        }
        // onCopy receives the value first and the label second. The tag lowercases the label and
        // turns each space into an underscore, so "Carteira Ethereum" gives
        // copy_carteira_ethereum.
        IconButton(
            onClick = { onCopy(value, label) },
            modifier = Modifier.testTag("copy_${label.lowercase().replace(' ', '_')}")
        ) {
            // Because the label is part of the description, for example "Copiar Chave Pix", screen
            // readers can tell the copy buttons apart.
            Icon(
                imageVector = Icons.Default.ContentCopy,
                contentDescription = "Copiar $label",
                tint = CyberTeal
            )
        }
    }
}
