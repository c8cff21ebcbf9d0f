/*
 * Holds a client's display name for a chip view; getText, which the Chip interface calls, and
 * getName return the same field, so setName changes both.
 */
package com.ralbero.causelist.view;

import com.plumillonforge.android.chipview.Chip;
import com.ralbero.causelist.model.causelist_model.CaseDetails;

public class ClientChip implements Chip {

    private String clientName;
    /**
     * Stays 0 when the name-only constructor is used; only the two-argument constructor and
     * setType set it.
     */
    private int type;

    public ClientChip(String name){
        this.clientName = name;
    }

    public ClientChip(CaseDetails.ClientList client, int type) {
        this.clientName = client.getName();
        this.type = type;
    }

    @Override
    public String getText() {
        return clientName;
    }

    public String getName() {
        return clientName;
    }

    public void setName(String name) {
        this.clientName = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
