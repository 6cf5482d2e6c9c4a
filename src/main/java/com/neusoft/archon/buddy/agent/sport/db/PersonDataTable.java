/*
 * Describes the person_info table as pairs of column name and SQL type and gives them, with the
 * table name, to its base class; DataBase asks an instance for the create and drop SQL. The name
 * constants let other code refer to the columns.
 */
package com.neusoft.archon.buddy.agent.sport.db;

public class PersonDataTable extends CommonTable {
    /**
     * Each constant below reads a name from a fixed row index here, so inserting or reordering
     * rows changes which column every constant names.
     */
    public static final String[][] COLUMNS = {
            { "_id", 	"INTEGER PRIMARY KEY" 	},
            { "user", 	"text"                 	},
            { "sex", 	"INTEGER"             	},
            { "age", 	"INTEGER"              	},
            { "height", "INTEGER"               },
            { "weight", "INTEGER"              	},
            { "sport_type", "INTEGER"           },
            { "sport_target", "INTEGER"        	},
            { "sleep_target", "text"        	},
            { "birthday", "text"        	    }
    };
    public static final String PERSON_INFO_TABLE    = "person_info";
    /**
     * _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite assigns the rowid unless a value
     * is given, as initPersonInfo does with 0.
     */
    public static final String _ID                = COLUMNS[0][0];
    public static final String USER_NAME                = COLUMNS[1][0];
    public static final String SEX          		  = COLUMNS[2][0];
    public static final String AGE 		              = COLUMNS[3][0];
    public static final String HEIGHT 		              = COLUMNS[4][0];
    public static final String WEIGHT 				= COLUMNS[5][0];
    public static final String SPORT_TYPE            = COLUMNS[6][0];
    public static final String SPORT_TARGET            = COLUMNS[7][0];
    public static final String SLEEP_TARGET            = COLUMNS[8][0];
    public static final String BIRTH_DAY            = COLUMNS[9][0];

    @Override
    public String[][] getColumns() {
        return COLUMNS;
    }

    @Override
    public String getTableName() {
        return PERSON_INFO_TABLE;
    }

    @Override
    public String getContentURI() {
        // No content URI is given for this table.
        return null;
    }

    
}
