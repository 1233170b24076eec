/*
 * Renders the services as a grid of tappable cards, two per row, under a header that shows how
 * many services there are, and opens a detail dialog for the card that was tapped. The only state
 * is the selected service, held by SpecialtiesGridSection: each SpecialtyCard's click sets it, the
 * dialog is shown while it is non-null, and the dialog clears it on dismiss, on "Fechar", or
 * before passing the service to the quote callback. The cards and the dialog both get their icon
 * from getServiceIcon, keyed by the service id, and tint it with the service's accent color.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.AdsClick
import androidx.compose.material.icons.filled.BugReport
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.model.ServiceCard
import com.example.ui.theme.CyberBorderGlass
import com.example.ui.theme.CyberSurfaceElevated
import com.example.ui.theme.CyberSurfaceGlass
import com.example.ui.theme.CyberTeal
import com.example.ui.theme.ElectricIndigo
import com.example.ui.theme.TextPrimary
import com.example.ui.theme.TextSecondary

/**
 * The services list drives both the count label and the grid. An empty list still draws the
 * header, reading "0 Áreas de Atuação", with no card rows beneath it.
 */
@Composable
fun SpecialtiesGridSection(
    services: List<ServiceCard>,
    onSelectQuoteForService: (ServiceCard) -> Unit,
    modifier: Modifier = Modifier
) {
    // Null means no dialog is shown. The dialog's confirm button clears this value and then calls
    // onSelectQuoteForService. It can still pass the service after clearing, because `let` has
    // already captured it. The value is held with remember, not rememberSaveable, so the selection
    // is lost when the activity is recreated.
    var selectedService by remember { mutableStateOf<ServiceCard?>(null) }

    // The tag lets Compose UI tests find this section.
    Column(modifier = modifier.fillMaxWidth().testTag("specialties_section")) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Especialidades",
                style = MaterialTheme.typography.headlineSmall.copy(
                    color = TextPrimary,
                    fontWeight = FontWeight.Bold
                )
            )
            // The count is the raw list size, so duplicate entries in services each add to it.
            Text(
                text = "${services.size} Áreas de Atuação",
                style = MaterialTheme.typography.labelSmall.copy(
                    color = CyberTeal,
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
        Spacer(modifier = Modifier.height(12.dp))

        // chunked(2) splits the list into rows of at most two. For example, five services give
        // rows of 2, 2 and 1, and only the last row can hold a single card.
        services.chunked(2).forEach { rowServices ->
            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Each card gets weight 1, so the two cards in a full row share its width equally
                // after the 10dp gap.
                rowServices.forEach { service ->
                    SpecialtyCard(
                        card = service,
                        onClick = { selectedService = service },
                        modifier = Modifier.weight(1f)
                    )
                }
                // Without this spacer, a lone card in the last row would stretch across the full
                // width. A spacer with the same weight keeps it at half width, in line with the
                // cards above it.
                if (rowServices.size == 1) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }

    // Detail dialog for the selected service
    selectedService?.let { service ->
        AlertDialog(
            onDismissRequest = { selectedService = null },
            confirmButton = {
                Button(
                    onClick = {
                        selectedService = null
                        onSelectQuoteForService(service)
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = ElectricIndigo)
                ) {
                    Text("Gerar Orçamento")
                }
            },
            dismissButton = {
                TextButton(onClick = { selectedService = null }) {
                    Text("Fechar", color = TextSecondary)
                }
            },
            icon = {
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(service.accentColor.copy(alpha = 0.15f)),
                    contentAlignment = Alignment.Center
                ) {
                    // Same icon lookup as the card, drawn larger here (26dp in a 48dp box versus
                    // 18dp in a 34dp box).
                    Icon(
                        imageVector = getServiceIcon(service.id),
                        contentDescription = service.title,
                        modifier = Modifier.size(26.dp),
                        tint = service.accentColor
                    )
                }
            },
            title = {
                Text(
                    text = service.title,
                    color = TextPrimary,
                    style = MaterialTheme.typography.headlineSmall
                )
            },
            text = {
                Column {
                    // The dialog shows the short description again and then the full one. The full
                    // description appears only here and never on the card.
                    Text(
                        text = service.shortDescription,
                        color = TextPrimary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    // This heading takes the service's accent color, which ties the dialog to the
                    // card it came from.
                    Text(
                        text = "Escopo & Tecnologias:",
                        style = MaterialTheme.typography.labelMedium.copy(
                            color = service.accentColor,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = service.fullDescription,
                        style = MaterialTheme.typography.bodySmall.copy(
                            color = TextSecondary,
                            lineHeight = 18.sp
                        )
                    )
                }
            },
            shape = RoundedCornerShape(16.dp),
            containerColor = CyberSurfaceElevated
        )
    }
}

/**
 * Draws one grid cell. It reports clicks through onClick and does not touch the selection state
 * itself. Its width comes from the weight modifier the caller passes in.
 */
@Composable
private fun SpecialtyCard(
    card: ServiceCard,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here. Clip comes before background so the fill follows the rounded
    // corners, and clickable comes before padding so the inner 14dp counts as part of the tap
    // area. The test tag embeds the card id, so two services with the same id would get the same
    // tag.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(CyberSurfaceGlass)
            .border(1.dp, CyberBorderGlass, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(14.dp)
            .testTag("service_card_${card.id}"),
        contentAlignment = Alignment.TopStart
    ) {
        // SpaceBetween only moves the "Saiba Mais" row down if this column is given more height
        // than its content needs. The card sets no height of its own, so in most cases the content
        // simply stacks.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // This group is the icon badge, the title and the short description. It is kept
            // separate from the "Saiba Mais" row so SpaceBetween can push them apart.
            Column {
                // Tactical icon wrapper
                Box(
                    modifier = Modifier
                        .size(34.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(card.accentColor.copy(alpha = 0.15f)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = getServiceIcon(card.id),
                        contentDescription = card.title,
                        modifier = Modifier.size(18.dp),
                        tint = card.accentColor
                    )
                }
                Spacer(modifier = Modifier.height(10.dp))
                // The title is cut to one line with an ellipsis. The dialog shows it in full.
                Text(
                    text = card.title,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.titleMedium.copy(
                        color = TextPrimary,
                        fontSize = 14.5.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The description is capped at three lines of 16sp each, so it is never taller
                // than 48sp. This keeps card heights in a row close together.
                Text(
                    text = card.shortDescription,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = TextSecondary,
                        fontSize = 11.sp,
                        lineHeight = 16.sp
                    )
                )
            }

            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier.padding(top = 2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label only looks like a link. The whole card is the click target, set by the
                // clickable modifier on the outer box.
                Text(
                    text = "Saiba Mais",
                    style = MaterialTheme.typography.labelSmall.copy(
                        color = card.accentColor,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                Spacer(modifier = Modifier.width(3.dp))
                // The arrow has a null content description because it is decorative; the "Saiba
                // Mais" text beside it gives the meaning.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = card.accentColor
                )
            }
        }
    }
}

/**
 * Maps a service id to an icon, with Shield as the fallback. That means "blue_team" and any
 * unrecognized id show the same icon, and a new id gets Shield until a branch is added for it.
 */
private fun getServiceIcon(id: String): ImageVector {
    return when (id) {
        "red_team" -> Icons.Default.BugReport
        "desktop_mobile" -> Icons.Default.Devices
        "blue_team" -> Icons.Default.Shield
        "trafego_pago" -> Icons.Default.AdsClick
        else -> Icons.Default.Shield
    }
}
