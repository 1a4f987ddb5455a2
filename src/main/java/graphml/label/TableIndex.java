package graphml.label;

import a.j.grid.Column;
import a.j.grid.Row;

import java.util.HashMap;
import java.util.Map;

/**
 * The columns and rows of the tables read so far, by id; kept in the read context under TableIndex.class.
 */
class TableIndex {
	private final Map<String, Column> columns = new HashMap<>();
	private final Map<String, Row> rows = new HashMap<>();

	Column findColumn(String id) {
		return columns.get(id);
	}

	Row findRow(String id) {
		return rows.get(id);
	}

	void add(Column column) {
		columns.put(column.getId(), column);
	}

	void add(Row row) {
		rows.put(row.getId(), row);
	}
}
