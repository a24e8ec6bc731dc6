/*
 * Tracks parties of proxied players in memory through static maps: each member maps to a numeric
 * party id, each pending invitee to the player who invited them, and each creator to the id of the
 * party he created. A party exists only as the set of players sharing an id, so broadcasts scan
 * all online players of Main's proxy and message those with a matching id. The expected flow is
 * createParty, then einladen by the creator, then akzeptiereEinladung or denyEinladung by the
 * invitee, with kick and quitParty removing members. Every message starts with the config prefix,
 * loaded through Methods.getPrefix and colored from & codes.
 */
package de.fenrivex.bungeesystem.utils;

import de.fenrivex.bungeesystem.main.Main;

import java.util.HashMap;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;

public class PartyManager {
    /**
     * Member to party id; the map holds one entry per player, so a player is in at most one party.
     */
    public static HashMap<ProxiedPlayer, Integer> partys = new HashMap<>();
    /**
     * Invitee to inviter, keyed by the invitee, so a player can hold only one pending invitation
     * at a time.
     */
    public static HashMap<ProxiedPlayer, ProxiedPlayer> eingeladen = new HashMap<>();
    /**
     * Creator to the id of the party he created; isBesitzer compares it with partys to decide
     * ownership.
     */
    public static HashMap<ProxiedPlayer, Integer> besitzer = new HashMap<>();
    /**
     * Next id to hand out; createParty uses it and then increments it, and no method here lowers
     * it.
     */
    public static int PartyID = 0;

    public static void quitParty(ProxiedPlayer p){
        if(isInParty(p)) {
            // The id is read before p is removed, and p is removed after the loop, so p gets the
            // message too. Invitations that p sent are withdrawn.
            int id = partys.get(p);
            eingeladen.values().removeIf(p::equals);

            for(ProxiedPlayer all : Main.getInstance().getProxy().getPlayers()) {
                // partys.get returns an Integer that is unboxed for the comparison with the int
                // id, so ids are compared by value; the same holds in akzeptiereEinladung and
                // kick.
                if(partys.containsKey(all) && partys.get(all) == id) {
                    String Prefix = Methods.getPrefix();
                    all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§c§l" + p.getName() + " §7hat die Party §cverlassen"));
                }
            }
            partys.remove(p);
        }else{
            String Prefix = Methods.getPrefix();
            p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDu bist in keiner Party"));
        }
    }



    /**
     * Checks run in this order: self-invite, whether target is already in a party, ownership,
     * duplicate invite, then whether p has a party at all. Each failure only messages p.
     */
    public static void einladen(ProxiedPlayer p, ProxiedPlayer target){

        if(p.getName() != target.getName()) {
            if(!(PartyManager.isInParty(target))) {

                if(isBesitzer(p)) {

                    if(!(eingeladen.containsKey(target))) {
                        if(partys.containsKey(p)) {

                            // The invitation is stored before the messages go out, so a click on
                            // the buttons below finds it.
                            eingeladen.put(target, p);
                            String Prefix = Methods.getPrefix();
                            p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§b§l" + p.getName()+" §7hat §a§l"+target.getName()+" §7eingeladen"));
                            target.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§b§l" + p.getName()+" §7hat dich in seine Party eingeladen"));

                            // Two clickable components run /party accept and /party deny for the
                            // target, each with a hover hint, and are sent in separate sendMessage
                            // calls.
                            TextComponent tc = new TextComponent();
                            tc.setText("AKZEPTIEREN");
                            tc.setColor(ChatColor.GREEN);
                            tc.setUnderlined(true);
                            tc.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/party accept"));
                            tc.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§aAkzeptiere die Einladung").create()));

                            TextComponent tc2 = new TextComponent();
                            tc2.setText("ABLEHNEN");
                            tc2.setColor(ChatColor.RED);
                            tc2.setUnderlined(true);
                            tc2.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/party deny"));
                            tc2.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§cLehnt die Einladung ab").create()));

                            target.sendMessage(tc);
                            target.sendMessage(tc2);

                        }else{
                            String Prefix = Methods.getPrefix();
                            p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDu bist in keiner Party"));
                        }

                    }else{
                        String Prefix = Methods.getPrefix();
                        p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§b§l" + target.getName() + " §7wurde schon eingeladen"));
                    }

                }else{
                    String Prefix = Methods.getPrefix();
                    p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Nur der Ersteller der Party kann Spieler einladen"));
                }

            }else{
                String Prefix = Methods.getPrefix();
                p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§b§l" + target.getName() + " §7hat bereits eine Party"));
            }
        }else{
            String Prefix = Methods.getPrefix();
            p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDu kannst dich nicht selbst einladen"));
        }

    }

    /**
     * The inviter's party id is looked up at accept time. An inviter who leaves his party or the
     * network withdraws his invitations, so he is still in it here.
     */
    public static void akzeptiereEinladung(ProxiedPlayer p){

        if(PartyManager.hasEinladung(p)) {

            ProxiedPlayer besitzer = eingeladen.get(p);

            int id = partys.get(besitzer);
            // p joins before the broadcast, so the loop below also greets p, and the invitation is
            // removed so it cannot be accepted twice.
            partys.put(p, id);
            eingeladen.remove(p);

            String Prefix = Methods.getPrefix();
            p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§aDu bist jetzt in der Party von §b§l" + besitzer.getName()));

            for(ProxiedPlayer all : Main.getInstance().getProxy().getPlayers()) {
                if(partys.containsKey(all) && partys.get(all) == id) {
                    all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§a§l" + p.getName() + " §7hat die Party betreten"));
                }
            }

        }else{
            String Prefix = Methods.getPrefix();
            p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDu wurdest nicht eingeladen"));
        }

    }

    public static void denyEinladung(ProxiedPlayer p){

        if(!(PartyManager.hasEinladung(p))) {
            String Prefix = Methods.getPrefix();
            p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDu wurdest nicht eingeladen"));
            return;
        }

        // The inviter is read before the entry is removed, since he is only reachable through it
        // and must be told of the refusal.
        ProxiedPlayer besitzer = eingeladen.get(p);

        eingeladen.remove(p);

        String Prefix = Methods.getPrefix();
        p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§7Du hast die Party-Anfrage von §b§l"+besitzer.getName()+" §cabgelehnt"));
        besitzer.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§b§l"+p.getName()+" §7hat die Party-Anfrage §cabgelehnt"));

    }

    /**
     * Only the creator of p's current party may kick, and only a player with the same party id.
     * The kicked player gets his notice first and is removed before the broadcast, so the rest of
     * the party is told while he is not.
     */
    public static void kick(ProxiedPlayer p, ProxiedPlayer kicked){

        if(isInParty(p)) {
            if(isBesitzer(p)) {
                if(isInParty(kicked) && getPartyID(kicked) == getPartyID(p)) {
                    String Prefix = Methods.getPrefix();
                    kicked.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§b§l"+kicked.getName()+" §4wurde aus der Party gekickt"));

                    partys.remove(kicked);

                    for(ProxiedPlayer all : Main.getInstance().getProxy().getPlayers()) {
                        // p's id is read on each pass; p is still a member, so it is the same id
                        // every time.
                        int id = partys.get(p);
                        if(partys.containsKey(all) && partys.get(all) == id) {
                            all.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§4§l"+kicked.getName()+" §7wurde aus der Party gekickt"));
                        }
                    }
                }else{
                    String Prefix = Methods.getPrefix();
                    p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§b§l"+kicked.getName()+" §7ist nicht in deiner Party"));

                }
            }else{
                String Prefix = Methods.getPrefix();
                p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§7Nur der Ersteller der Party kann Spieler kicken"));
            }
        }else{
            String Prefix = Methods.getPrefix();
            p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "Du hast keine Party"));
        }

    }

    /**
     * True only when the id p created equals the id p is in now. Example: p created party 3, quit
     * it and later accepted an invite into party 5; besitzer still holds 3 and partys holds 5, so
     * p is not an owner.
     */
    public static boolean isBesitzer(ProxiedPlayer p){
        if(besitzer.containsKey(p)){
            if(besitzer.get(p) == getPartyID(p)){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    public static boolean hasEinladung(ProxiedPlayer p){
        return eingeladen.containsKey(p);
    }


    /**
     * Throws NullPointerException for players without a party. Check isInParty first.
     */
    public static int getPartyID(ProxiedPlayer p){
        return partys.get(p);
    }

    public static boolean isInParty(ProxiedPlayer p){
        return partys.containsKey(p);
    }

    /**
     * The creator becomes both member and owner of a new party with the current PartyID: the first
     * party gets 0, the next 1, and so on. A player already in a party gets an error message and
     * nothing changes.
     */
    public static void createParty(ProxiedPlayer p){
        if(!(isInParty(p))){
            partys.put(p,PartyID);
            besitzer.put(p,PartyID);
            PartyID++;
            String Prefix = Methods.getPrefix();
            p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§aEine Party wurde erstellt"));
        }else{
            String Prefix = Methods.getPrefix();
            p.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', Prefix) + "§cDu bist bereits in einer Party"));
        }
    }
}
