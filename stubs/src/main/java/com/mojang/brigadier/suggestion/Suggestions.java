/* Stand-in for Brigadier (not its code): the texts suggested for a partly typed line. */
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> getList) {
}
