// Stand-in for Brigadier's LiteralCommandNode, only as a type.
package com.mojang.brigadier.tree;

public class LiteralCommandNode<S> {
}
