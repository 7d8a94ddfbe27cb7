[{"virtuemart_category_id":"11","category_name":"Galveda"},{"virtuemart_category_id":"12","category_name":"Nutriflow"}]
