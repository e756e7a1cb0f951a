// Stand-in for Brigadier's LiteralCommandNode, only as CommandDispatcher.register's return type.
package com.mojang.brigadier.tree;

public class LiteralCommandNode<S> {
}
