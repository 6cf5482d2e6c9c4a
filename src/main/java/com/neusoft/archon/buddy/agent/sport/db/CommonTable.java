package com.neusoft.archon.buddy.agent.sport.db;

/**
 * 表结构基类：子类给出表名和字段 (name, type)，这里生成建表、删表语句
 */
public abstract class CommonTable {

    public abstract String getContentURI();

    public abstract String getTableName();

    public abstract String[][] getColumns();

    public String getCreateTableSQL() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append(" (");
        String[][] columns = getColumns();
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(columns[i][0]).append(' ').append(columns[i][1]);
        }
        return sql.append(")").toString();
    }

    public String getDropTableSQL() {
        return "DROP TABLE IF EXISTS " + getTableName();
    }
}
