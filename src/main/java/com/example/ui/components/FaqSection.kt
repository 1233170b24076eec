/*
 * Renders the FAQ as a heading followed by one card per item, in list order. Expansion state lives
 * with the caller. Each card checks whether its id is in expandedIds, and a tap anywhere on the
 * card passes that id to onToggleFaq. Whether the item opens or closes is left to the caller.
 * Several items can be open at once, because each card checks only its own id.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.model.FaqItem
import com.example.ui.theme.CyberBorderGlass
import com.example.ui.theme.CyberSurfaceGlass
import com.example.ui.theme.CyberTealLight
import com.example.ui.theme.TextPrimary
import com.example.ui.theme.TextSecondary

/**
 * Each question is a glass card. Its answer shows while its id is in expandedIds; a tap hands the
 * id to onToggleFaq, so the open items are whatever the caller keeps.
 */
@Composable
fun FaqSection(
    faqItems: List<FaqItem>,
    expandedIds: Set<Int>,
    onToggleFaq: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .testTag("faq_section"),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = "Perguntas Frequentes",
            style = MaterialTheme.typography.headlineSmall.copy(
                color = TextPrimary,
                fontWeight = FontWeight.Bold
            )
        )
        // Each card's open state and test tag come only from item.id. Two items with the same id
        // would therefore open and close together and share one tag.
        faqItems.forEach { item ->
            val isExpanded = item.id in expandedIds
            // clip comes before clickable, so the press ripple stays inside the rounded corners.
            // clickable comes before padding, so the whole card, padding included, takes the tap.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(CyberSurfaceGlass)
                    .border(1.dp, CyberBorderGlass, RoundedCornerShape(12.dp))
                    .clickable { onToggleFaq(item.id) }
                    .padding(14.dp)
                    .testTag("faq_item_${item.id}")
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the question all the width the icon leaves. A long question
                    // wraps, and the arrow stays at the right edge.
                    Text(
                        text = item.question,
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.titleMedium.copy(color = TextPrimary)
                    )
                    // The arrow points up while the answer shows. Its contentDescription is null,
                    // so accessibility services skip it and read only the question.
                    Icon(
                        imageVector = if (isExpanded) Icons.Default.ExpandLess else Icons.Default.ExpandMore,
                        contentDescription = null,
                        tint = CyberTealLight
                    )
                }
                // When an item is collapsed, neither the spacer nor the answer is composed. Tests
                // therefore find the answer absent rather than merely hidden.
                if (isExpanded) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = item.answer,
                        style = MaterialTheme.typography.bodySmall.copy(color = TextSecondary)
                    )
                }
            }
        }
    }
}
