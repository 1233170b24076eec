/*
 * Renders a centred profile footer: an avatar, a name and role, a line of contact text, four round
 * link buttons and a closing notice. It holds no state of its own. Each button passes a fixed URI
 * string to the caller's onOpenUrl, so how links open is left to the caller. Test tags on the
 * outer column and on each button give UI tests stable handles.
 */
package com.example.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.example.R
import com.example.ui.theme.CyberBorderSubtle
import com.example.ui.theme.CyberSurfaceElevated
import com.example.ui.theme.CyberTeal
import com.example.ui.theme.TextMuted
import com.example.ui.theme.TextPrimary
import com.example.ui.theme.TextSecondary

/**
 * Stateless composable. The caller's modifier comes first in the outer column's chain, so anything
 * the caller sets is applied before the full width, the padding and the footer_section tag.
 */
@Composable
fun FooterSection(
    onOpenUrl: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The padding follows fillMaxWidth, so it insets the content inside the full width. The column
    // has no vertical arrangement, so the spacers below are the only gaps between the groups.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 16.dp, bottom = 24.dp)
            .testTag("footer_section"),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Profile Photo using Coil
        val context = LocalContext.current
        // The data, the error image and the placeholder all use the same drawable. The slot
        // therefore shows that image whether the request is pending, succeeds or fails. Crossfade
        // only animates the swap from the placeholder to the loaded result. The Builder needs a
        // Context, which is why LocalContext is read inside composition.
        val model = ImageRequest.Builder(context)
            .data(R.drawable.alex_avatar)
            .crossfade(true)
            .error(R.drawable.alex_avatar)
            .build()
        // The size comes first, so the clip and border work on a 48 dp square. ContentScale.Crop
        // fills that square before the CircleShape clip trims it. The border uses the same shape,
        // so its 1.5 dp ring follows the clipped edge.
        AsyncImage(
            model = model,
            contentDescription = "Foto de perfil de Carlos Mendes",
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .border(1.5.dp, CyberTeal, CircleShape),
            contentScale = ContentScale.Crop,
            placeholder = painterResource(R.drawable.alex_avatar)
        )

        Spacer(Modifier.height(10.dp))

        // Developer Name and Role
        Text(
            text = "Carlos Eduardo Mendes",
            style = MaterialTheme.typography.titleMedium.copy(
                color = TextPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        )
        // The role line uses the same teal accent as the avatar ring.
        Text(
            text = "Developer & CyberSecurity",
            style = MaterialTheme.typography.labelMedium.copy(
                color = CyberTeal,
                fontSize = 11.sp
            )
        )

        Spacer(Modifier.height(12.dp))

        // Contact details horizontally row
        Row(
            modifier = Modifier.padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "contato@carlosmendes.example",
                style = MaterialTheme.typography.bodySmall.copy(color = TextSecondary, fontSize = 11.sp)
            )
            // Only a colour is set on these separators, so they keep the default text style
            // instead of the 11 sp of their neighbours. The row's 8 dp spacing puts equal gaps on
            // both sides of each one.
            Text(text = "•", color = TextMuted)
            Text(
                text = "00 00000-0000",
                style = MaterialTheme.typography.bodySmall.copy(color = TextSecondary, fontSize = 11.sp)
            )
            Text(text = "•", color = TextMuted)
            Text(
                text = "Cidade - UF",
                style = MaterialTheme.typography.bodySmall.copy(color = TextSecondary, fontSize = 11.sp)
            )
        }

        Spacer(Modifier.height(16.dp))

        // Social Buttons Row
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // WhatsApp
            val onWhatsappClick = remember(onOpenUrl) {
                { onOpenUrl("https://wa.example/contato") }
            }
            // remember keyed on onOpenUrl keeps the same onClick lambda across recompositions. It
            // rebuilds the lambda only when the caller passes a different callback. Without the
            // key, a stale callback would stay attached after the caller changed it.
            FilledIconButton(
                onClick = onWhatsappClick,
                modifier = Modifier
                    .size(38.dp)
                    .border(1.dp, CyberBorderSubtle, CircleShape)
                    .testTag("footer_whatsapp_button"),
                colors = IconButtonDefaults.filledIconButtonColors(
                    containerColor = CyberSurfaceElevated,
                    contentColor = TextSecondary
                )
            ) {
                // A short text label stands in for an icon. At 12 sp bold it has to fit inside the
                // 38 dp circle.
                Text("WA", fontSize = 12.sp, fontWeight = FontWeight.Bold)
            }

            // Github
            val onGithubClick = remember(onOpenUrl) {
                { onOpenUrl("https://github.example/carlosmendes") }
            }
            // The size, border and colours are repeated on all four buttons, so a style change has
            // to be made in each one to keep them matching.
            FilledIconButton(
                onClick = onGithubClick,
                modifier = Modifier
                    .size(38.dp)
                    .border(1.dp, CyberBorderSubtle, CircleShape)
                    .testTag("footer_github_button"),
                colors = IconButtonDefaults.filledIconButtonColors(
                    containerColor = CyberSurfaceElevated,
                    contentColor = TextSecondary
                )
            ) {
                Text("Git", fontSize = 12.sp, fontWeight = FontWeight.Bold)
            }

            // LinkedIn
            val onLinkedinClick = remember(onOpenUrl) {
                { onOpenUrl("https://linkedin.example/in/carlos-mendes") }
            }
            FilledIconButton(
                onClick = onLinkedinClick,
                modifier = Modifier
                    .size(38.dp)
                    .border(1.dp, CyberBorderSubtle, CircleShape)
                    .testTag("footer_linkedin_button"),
                colors = IconButtonDefaults.filledIconButtonColors(
                    containerColor = CyberSurfaceElevated,
                    contentColor = TextSecondary
                )
            ) {
                Text("in", fontSize = 12.sp, fontWeight = FontWeight.Bold)
            }

            // Email
            val onEmailClick = remember(onOpenUrl) {
                { onOpenUrl("mailto:contato@carlosmendes.example") }
            }
            // This target uses the mailto: scheme rather than a web address, so whatever onOpenUrl
            // does must handle that scheme too.
            FilledIconButton(
                onClick = onEmailClick,
                modifier = Modifier
                    .size(38.dp)
                    .border(1.dp, CyberBorderSubtle, CircleShape)
                    .testTag("footer_email_button"),
                colors = IconButtonDefaults.filledIconButtonColors(
                    containerColor = CyberSurfaceElevated,
                    contentColor = TextSecondary
                )
            ) {
                Text("@", fontSize = 12.sp, fontWeight = FontWeight.Bold)
            }
        }

        // The same 16 dp gap as above the buttons separates them from the closing notice.
        Spacer(Modifier.height(16.dp))

        // Copyright
        Text(
            text = "© 2025-2026 Carlos E. Mendes. Todos os direitos reservados.",
            style = MaterialTheme.typography.bodySmall.copy(
                color = TextMuted,
                fontSize = 10.5.sp
            )
        )
    }
}
