/*
 * Draws the category filter as a sideways-scrolling row of pills, one per CategoryFilter entry in
 * declaration order. The component keeps no selection of its own. selectedCategory comes from the
 * caller, and a tap only reports the tapped entry through onCategorySelected. The highlight moves
 * only when the caller passes a new value back in, so a caller that ignores the callback leaves
 * the row frozen.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.model.CategoryFilter
import com.example.ui.theme.CyberBorderGlass
import com.example.ui.theme.CyberSurfaceGlass
import com.example.ui.theme.ElectricIndigo
import com.example.ui.theme.ElectricIndigoLight
import com.example.ui.theme.TextSecondary

/**
 * One pill per CategoryFilter entry in a row that scrolls sideways. The selected pill is filled
 * indigo; the others stay glass.
 */
@Composable
fun CategoryPillsSection(
    selectedCategory: CategoryFilter,
    onCategorySelected: (CategoryFilter) -> Unit,
    modifier: Modifier = Modifier
) {
    // horizontalScroll keeps every pill reachable when the labels together are wider than the
    // screen. rememberScrollState keeps the offset across recompositions of this row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .testTag("category_pills_section"),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // entries follows declaration order, so reordering the enum reorders the pills. selectable
        // still calls onClick when the pill is already selected, so the caller also receives
        // repeat taps on the current category.
        CategoryFilter.entries.forEach { category ->
            val isSelected = category == selectedCategory
            // selectable reports the selected state to accessibility services and tests. The tag
            // is the lowercased enum name, for example "category_pill_blue_team".
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .background(if (isSelected) ElectricIndigo else CyberSurfaceGlass)
                    .border(1.dp, if (isSelected) ElectricIndigoLight else CyberBorderGlass, RoundedCornerShape(50))
                    .selectable(selected = isSelected, onClick = { onCategorySelected(category) })
                    .padding(horizontal = 14.dp, vertical = 8.dp)
                    .testTag("category_pill_${category.name.lowercase()}")
            ) {
                // Besides the colour, the weight changes as well: Bold when selected, SemiBold
                // otherwise. Because of that, a pill's width can shift slightly when its selection
                // changes.
                Text(
                    text = category.label,
                    style = MaterialTheme.typography.labelMedium.copy(
                        color = if (isSelected) Color.White else TextSecondary,
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.SemiBold
                    )
                )
            }
        }
    }
}
