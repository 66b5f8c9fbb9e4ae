/* Stand-in for Minecraft 1.20.1 (not the game's code): draws nothing, but records each fill and
 * each text with its place on screen after the pose, and keeps the scissor stack. */
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public record Text(String text, int x, int y, int color) {
    }

    public record Fill(int x0, int y0, int x1, int y1, int color) {
    }

    private final PoseStack pose = new PoseStack();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final List<Text> texts = new ArrayList<>();
    private final List<Fill> fills = new ArrayList<>();

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    /** fill a rectangle */
    public void m_280509_(int x0, int y0, int x1, int y1, int argb) {
        Vector3f from = place(x0, y0);
        Vector3f to = place(x1, y1);
        fills.add(new Fill(Math.round(from.x), Math.round(from.y), Math.round(to.x), Math.round(to.y), argb));
    }

    /** drawString; returns the x after the text */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        Vector3f at = place(x, y);
        texts.add(new Text(text, Math.round(at.x), Math.round(at.y), color));
        return x + font.m_92895_(text);
    }

    /** drawString of a component: its own colour wins over the one given */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        Integer own = text.m_7383_().color();
        return m_280056_(font, text.getString(), x, y, own != null ? own : color, shadow);
    }

    /** enableScissor */
    public void m_280588_(int x0, int y0, int x1, int y1) {
        scissors.push(new int[] {x0, y0, x1, y1});
    }

    /** disableScissor; throws when none is enabled */
    public void m_280618_() {
        scissors.pop();
    }

    private Vector3f place(int x, int y) {
        return pose.last().transformPosition(x, y, 0.0F, new Vector3f());
    }

    public List<Fill> fills() {
        return fills;
    }

    /** The drawn strings in order, a text drawn again at the same place (clipped bands) once. */
    public List<String> lines() {
        List<String> lines = new ArrayList<>();
        Text previous = null;
        for (Text text : texts) {
            if (previous == null || !previous.text().equals(text.text()) || previous.x() != text.x() || previous.y() != text.y()) {
                lines.add(text.text());
            }
            previous = text;
        }
        return lines;
    }
}
