// Stand-in for LitePal 1.x's org.litepal.crud.ClusterQuery (not served): the query that
// DataSupport.where(...) returns; find(cls) runs it over the class's table.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions);
    }
}
