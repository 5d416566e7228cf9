/*
 * Stores each slot's cooldown end time under "dt_cd_<slot>". In creative mode the check passes and
 * start removes the key. Invalid slots are never ready and never stored.
 */
package dev.fenridex;

import net.minecraft.nbt.CompoundTag;

public final class CooldownState{private CooldownState(){}public static boolean ready(CompoundTag tag,int slot,long time,boolean creative){return Rules.valid(slot)&&(creative||time>=tag.m_128454_("dt_cd_"+slot));}public static void start(CompoundTag tag,int slot,long time,int cooldown,boolean creative){if(!Rules.valid(slot))return;if(creative)tag.m_128473_("dt_cd_"+slot);else tag.m_128356_("dt_cd_"+slot,time+cooldown);}public static void reset(CompoundTag tag){for(int i=1;i<=6;i++)tag.m_128473_("dt_cd_"+i);}}
