package br.gov.pi.tce.sagres.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

/**
 * Acesso ao banco por JDBC puro, para os comandos que ficam fora do JPA
 * (criação de base e esquema, alteração de restrições, exclusões em massa).
 * As alterações ficam numa transação até commit(); desconecta() efetiva o
 * que estiver pendente e fecha a conexão.
 */
public class ManipulaBD {

    private static final Logger log = Logger.getLogger(ManipulaBD.class);

    private final Connection connection;

    private Statement statementConsulta;

    private ResultSet rs;

    /**
     * Abre a conexão com o banco.
     *
     * @param usuario usuário do banco
     * @param senha senha do usuário
     * @param url url JDBC do banco
     * @param driver classe do driver JDBC (pode ser nula se o driver se
     * registra sozinho)
     * @throws ClassNotFoundException se o driver não estiver no classpath
     * @throws SQLException se não for possível conectar
     */
    public ManipulaBD(String usuario, String senha, String url, String driver)
            throws ClassNotFoundException, SQLException {
        if (driver != null && !driver.trim().isEmpty()) {
            Class.forName(driver.trim());
        }
        connection = DriverManager.getConnection(url, usuario, senha);
        connection.setAutoCommit(false);
    }

    /**
     * Executa a consulta; o resultado fica em getRs().
     *
     * @param sql comando SELECT
     */
    public void consulta(String sql) throws SQLException {
        fecharConsulta();
        statementConsulta = connection.createStatement();
        rs = statementConsulta.executeQuery(sql);
    }

    /**
     * @return o resultado da última consulta
     */
    public ResultSet getRs() {
        return rs;
    }

    /**
     * Executa um comando de alteração (INSERT, UPDATE, DELETE, ALTER...) na
     * transação corrente. Se o comando falhar, a transação é desfeita.
     *
     * @param sql comando
     * @return a quantidade de linhas alteradas
     */
    public int executeUpdate(String sql) throws SQLException {
        try (Statement statement = connection.createStatement()) {
            return statement.executeUpdate(sql);
        } catch (SQLException ex) {
            log.error("Erro ao executar: " + sql, ex);
            desfazer();
            throw ex;
        }
    }

    /**
     * Executa um comando de criação (CREATE DATABASE, CREATE SCHEMA, CREATE
     * TABLE) fora de transação, já efetivado ao terminar.
     *
     * @param sql comando
     */
    public void criaBase_Tabela(String sql) throws SQLException {
        commit();
        connection.setAutoCommit(true);
        try (Statement statement = connection.createStatement()) {
            statement.execute(sql);
        } finally {
            connection.setAutoCommit(false);
        }
    }

    /**
     * Efetiva as alterações da transação corrente.
     */
    public void commit() throws SQLException {
        if (!connection.getAutoCommit()) {
            connection.commit();
        }
    }

    public Connection getConnection() {
        return connection;
    }

    /**
     * Efetiva as alterações pendentes e fecha a conexão.
     */
    public void desconecta() throws SQLException {
        if (connection.isClosed()) {
            return;
        }
        try {
            fecharConsulta();
            commit();
        } catch (SQLException ex) {
            log.error("Erro ao efetivar as alterações antes de desconectar.", ex);
            desfazer();
            throw ex;
        } finally {
            connection.close();
        }
    }

    private void fecharConsulta() throws SQLException {
        rs = null;
        if (statementConsulta != null) {
            try {
                statementConsulta.close();
            } finally {
                statementConsulta = null;
            }
        }
    }

    private void desfazer() {
        try {
            if (!connection.getAutoCommit()) {
                connection.rollback();
            }
        } catch (SQLException ex) {
            log.error("Erro ao desfazer a transação.", ex);
        }
    }
}
