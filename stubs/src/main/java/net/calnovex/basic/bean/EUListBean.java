// Stand-in for the basic module's list answer {rows, total}.
package net.calnovex.basic.bean;

import java.util.List;

/**
 * 列表数据
 */
public class EUListBean {

    private List rows;

    private int total;

    public EUListBean(List rows, int total) {
        this.rows = rows;
        this.total = total;
    }

    public List getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }
}
