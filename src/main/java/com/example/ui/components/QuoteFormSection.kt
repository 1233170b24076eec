/*
 * A Compose card that draws a quote request form whose values all come from an outside
 * QuoteFormState, and it holds no state of its own. Each keystroke is passed to the caller through
 * onNameChange, onEmailChange or onMessageChange, and a field only shows the new text once the
 * caller writes it back into formState. Both action buttons hand control to caller callbacks and
 * are locked while a submission is running. The error and success lines appear only when their
 * messages are set. A count of stored quotes appears at the bottom when savedQuotes is non-empty.
 * A private helper gives all three fields the same colours.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.QuoteEntity
import com.example.ui.theme.CyberBorderGlass
import com.example.ui.theme.CyberBorderSubtle
import com.example.ui.theme.CyberSurfaceContainerHigh
import com.example.ui.theme.CyberSurfaceElevated
import com.example.ui.theme.CyberSurfaceGlass
import com.example.ui.theme.CyberTeal
import com.example.ui.theme.DefenseGreen
import com.example.ui.theme.ElectricIndigo
import com.example.ui.theme.ElectricIndigoLight
import com.example.ui.theme.TextPrimary
import com.example.ui.theme.TextSecondary
import com.example.ui.theme.WhatsAppGreen
import com.example.viewmodel.QuoteFormState

/**
 * The caller's modifier is applied first on the outer Box, before the width, clip, background,
 * border and padding steps, so the card's own styling wraps whatever the caller adds.
 */
@Composable
fun QuoteFormSection(
    formState: QuoteFormState,
    savedQuotes: List<QuoteEntity>,
    onNameChange: (String) -> Unit,
    onEmailChange: (String) -> Unit,
    onMessageChange: (String) -> Unit,
    onSubmit: () -> Unit,
    onSubmitAndWhatsApp: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The order matters here. Clip comes before background so the fill follows the 16dp rounded
    // corners. The border uses the same shape so it sits on that edge. Padding comes last so the
    // contents sit 18dp inside the border rather than under it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(CyberSurfaceGlass)
            .border(1.dp, CyberBorderGlass, RoundedCornerShape(16.dp))
            .padding(18.dp)
            .testTag("quote_request_form")
    ) {
        Column {
            Text(
                text = "Solicitar orçamento",
                style = MaterialTheme.typography.headlineSmall.copy(
                    color = TextPrimary,
                    fontWeight = FontWeight.Bold
                )
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = "Envie suas necessidades técnicas e receba estimativa rápida.",
                style = MaterialTheme.typography.bodySmall.copy(
                    color = TextSecondary,
                    fontSize = 12.sp
                )
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Form fields
            Text(
                text = "Nome completo",
                style = MaterialTheme.typography.labelSmall.copy(color = TextSecondary, fontSize = 11.sp)
            )
            Spacer(modifier = Modifier.height(6.dp))
            // The field is fully controlled. If onNameChange does not update formState.name,
            // typing has no visible effect because the value is read back from formState on every
            // recomposition.
            OutlinedTextField(
                value = formState.name,
                onValueChange = onNameChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("input_quote_name"),
                placeholder = { Text("Seu nome") },
                singleLine = true,
                shape = RoundedCornerShape(8.dp),
                colors = customTextFieldColors()
            )

            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = "E-mail corporativo",
                style = MaterialTheme.typography.labelSmall.copy(color = TextSecondary, fontSize = 11.sp)
            )
            Spacer(modifier = Modifier.height(6.dp))
            // The placeholder is only a hint text. Nothing in this composable checks the address
            // format; any checking and its result reach the screen only through
            // formState.errorMessage.
            OutlinedTextField(
                value = formState.email,
                onValueChange = onEmailChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("input_quote_email"),
                placeholder = { Text("voce@empresa.example") },
                singleLine = true,
                shape = RoundedCornerShape(8.dp),
                colors = customTextFieldColors()
            )

            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = "Mensagem ou Descrição do Projeto",
                style = MaterialTheme.typography.labelSmall.copy(color = TextSecondary, fontSize = 11.sp)
            )
            Spacer(modifier = Modifier.height(6.dp))
            // This field starts at three visible lines and grows as text is added. It stops
            // growing at five lines and scrolls the rest inside itself.
            OutlinedTextField(
                value = formState.message,
                onValueChange = onMessageChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("input_quote_message"),
                placeholder = { Text("Descreva seu projeto") },
                singleLine = false,
                maxLines = 5,
                minLines = 3,
                shape = RoundedCornerShape(8.dp),
                colors = customTextFieldColors()
            )

            // The error and success checks are separate. If both messages are non-null, both are
            // shown, with the error above the success line.
            if (formState.errorMessage != null) {
                Spacer(modifier = Modifier.height(8.dp))
                // Passing formState.errorMessage where a non-null String is needed relies on
                // Kotlin's smart cast after the null check just above.
                Text(
                    formState.errorMessage,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 11.sp)
                )
            }

            if (formState.successMessage != null) {
                Spacer(modifier = Modifier.height(8.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The icon has no content description, so accessibility services announce only
                    // the success text next to it.
                    Icon(
                        imageVector = Icons.Default.CheckCircle,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = DefenseGreen
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        formState.successMessage,
                        color = DefenseGreen,
                        style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp)
                    )
                }
            }

            // Both buttons below are disabled while formState.isSubmitting is true. Repeated taps
            // therefore cannot fire onSubmit or onSubmitAndWhatsApp again until the caller clears
            // the flag.
            Spacer(modifier = Modifier.height(16.dp))

            // Action Buttons
            Button(
                onClick = onSubmit,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .testTag("submit_quote_button"),
                enabled = !formState.isSubmitting,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = ElectricIndigo,
                    contentColor = Color.White
                )
            ) {
                // During submission a small spinner replaces the label. The button's fixed 44dp
                // height keeps the layout from jumping when its content swaps.
                if (formState.isSubmitting) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        color = Color.White,
                        strokeWidth = 2.dp
                    )
                } else {
                    Text("Enviar Orçamento", style = MaterialTheme.typography.labelMedium.copy(fontSize = 13.sp, fontWeight = FontWeight.Bold))
                }
            }

            // Unlike the main button, the WhatsApp button keeps its label while submitting and is
            // only greyed out. Whatever submission or opening of WhatsApp happens is done by the
            // caller's onSubmitAndWhatsApp.
            Spacer(modifier = Modifier.height(8.dp))

            // Submit and continue on WhatsApp
            OutlinedButton(
                onClick = onSubmitAndWhatsApp,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(42.dp)
                    .testTag("submit_and_whatsapp_button"),
                enabled = !formState.isSubmitting,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = CyberSurfaceContainerHigh,
                    contentColor = WhatsAppGreen
                ),
                border = ButtonDefaults.outlinedButtonBorder.copy(brush = SolidColor(WhatsAppGreen.copy(alpha = 0.4f)))
            ) {
                // The Row holds only the label, with its children centred vertically.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Enviar e continuar no WhatsApp")
                }
            }

            // Local Storage confirmation view
            if (savedQuotes.isNotEmpty()) {
                // This line is shown only for a non-empty list, so the count is at least 1. The
                // "(s)" wording covers both singular and plural. For example, one saved quote
                // reads "1 orçamento(s) registrado(s) no dispositivo", and three reads "3
                // orçamento(s) registrado(s) no dispositivo".
                Spacer(modifier = Modifier.height(12.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Default.History,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = TextSecondary
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        text = "${savedQuotes.size} orçamento(s) registrado(s) no dispositivo",
                        style = MaterialTheme.typography.bodySmall.copy(color = TextSecondary, fontSize = 10.5.sp)
                    )
                }
            }
        }
    }
}

@Composable
private fun customTextFieldColors() = OutlinedTextFieldDefaults.colors(
    focusedTextColor = TextPrimary,
    unfocusedTextColor = TextPrimary,
    focusedContainerColor = CyberSurfaceElevated,
    unfocusedContainerColor = CyberSurfaceElevated,
    cursorColor = CyberTeal,
    focusedBorderColor = ElectricIndigoLight,
    unfocusedBorderColor = CyberBorderSubtle
)
