/*
 * JPA entity for one bank account's balance in a given month and year, tied to a Unidade Gestora
 * and mapped to TCE.SaldoMensal. During import, the transient key fields and valorSaldo carry
 * column spans of a fixed-width text row. The transient fields are typed as properties of
 * CadastroConta, and inicializaTransientes fills them back from a loaded account. getNamedQuery
 * builds the count query that checks whether a balance already exists for the same account, year
 * and month. montaIdentificadorRegistro cuts the same spans out of a raw row to label it in
 * messages.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.AtributoChave;
import br.gov.pi.tce.sagres.importacao.AtributoSimples;
import br.gov.pi.tce.sagres.importacao.MapeamentoIndireto;
import br.gov.pi.tce.sagres.importacao.Somar;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Query;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Range;

/**
 * Saldo mensal (conforme extrato) de uma conta bancária, tabela TCE.SALDOMENSAL. As conciliações bancárias
 * do mês apontam para ele.
 */
@Entity
@Table(name = "SaldoMensal", schema = "TCE")
@NamedQueries({@NamedQuery(name = "SaldoMensal.naoDeveExistir", query = "select count(*) from SaldoMensal obj "
    + "where obj.cadastroConta = :cadastroConta and obj.anoReferencia = :anoReferencia and obj.mesReferencia = :mesReferencia")})
public class SaldoMensal extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    // Assigned by the database identity column on insert, so it stays null until the row is
    // persisted; equals and hashCode depend on it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_SaldoMensal", nullable = false)
    private Integer idSaldoMensal;

    // Bean Validation accepts years 2000 through 2020 inclusive; 2021 fails with the message
    // below.
    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    // Accepts 1 through 13 inclusive, so a 13th month value passes validation while 0 or 14 fails.
    @Range(min = 1, max = 13, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    // Required and lazily loaded; @MapeamentoIndireto marks it, and the four transient
    // @AtributoChave fields below name CadastroConta as their target class.
    @NotNull(message = "A conta bancária é de preenchimento obrigatório.")
    @JoinColumn(name = "id_CadastroContas", referencedColumnName = "id_CadastroContas", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoIndireto
    private CadastroConta cadastroConta;

    // Not persisted; the annotation gives row positions 7 to 9 and the CadastroConta path
    // codigoBanco.numero, and inicializaTransientes copies the value back from that path.
    @Transient
    @AtributoChave(inicio = 7, fim = 9, classeAlvo = CadastroConta.class, mapeamento = "codigoBanco.numero", nomeCampo = "Banco da conta")
    private String numeroBanco;

    // Row positions 10 to 15, mapped to CadastroConta.numeroAgencia.
    @Transient
    @AtributoChave(inicio = 10, fim = 15, classeAlvo = CadastroConta.class, mapeamento = "numeroAgencia", nomeCampo = "Agência da conta")
    private String numeroAgencia;

    // Row positions 16 to 27 (twelve characters), mapped to CadastroConta.numeroConta.
    @Transient
    @AtributoChave(inicio = 16, fim = 27, classeAlvo = CadastroConta.class, mapeamento = "numeroConta", nomeCampo = "Número da conta")
    private String numeroConta;

    // A single position, 28, read into a Short and mapped to tipoContaBancaria.numero on the
    // account.
    @Transient
    @AtributoChave(inicio = 28, fim = 28, classeAlvo = CadastroConta.class, mapeamento = "tipoContaBancaria.numero", nomeCampo = "Tipo da conta")
    private Short numeroTipoConta;

    // Stored with precision 23 and scale 2; read from row positions 29 to 44 and also tagged
    // @Somar.
    @NotNull(message = "O valor do saldo é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_Saldo", nullable = false, precision = 23, scale = 2)
    @AtributoSimples(inicio = 29, fim = 44, nomeCampo = "Valor do saldo")
    @Somar
    private BigDecimal valorSaldo;

    // Required and lazily loaded; it has no import annotation, so it is not read from a row
    // position.
    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadeGestora unidadeGestora;

    public SaldoMensal() {
    }

    public Integer getIdSaldoMensal() {
        return idSaldoMensal;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    // Each setter here stores the value and then fires a property change with the old and new
    // values through changeSupport, inherited from EntityTCE.
    public void setAnoReferencia(Short newValue) {
        Short oldValue = this.anoReferencia;
        this.anoReferencia = newValue;
        changeSupport.firePropertyChange("anoReferencia", oldValue, newValue);
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Short newValue) {
        Short oldValue = this.mesReferencia;
        this.mesReferencia = newValue;
        changeSupport.firePropertyChange("mesReferencia", oldValue, newValue);
    }

    public CadastroConta getCadastroConta() {
        return cadastroConta;
    }

    public void setCadastroConta(CadastroConta newValue) {
        CadastroConta oldValue = this.cadastroConta;
        this.cadastroConta = newValue;
        changeSupport.firePropertyChange("cadastroConta", oldValue, newValue);
    }

    public BigDecimal getValorSaldo() {
        return valorSaldo;
    }

    public void setValorSaldo(BigDecimal newValue) {
        BigDecimal oldValue = this.valorSaldo;
        this.valorSaldo = newValue;
        changeSupport.firePropertyChange("valorSaldo", oldValue, newValue);
    }

    public UnidadeGestora getUnidadeGestora() {
        return unidadeGestora;
    }

    public void setUnidadeGestora(UnidadeGestora newValue) {
        UnidadeGestora oldValue = this.unidadeGestora;
        this.unidadeGestora = newValue;
        changeSupport.firePropertyChange("unidadeGestora", oldValue, newValue);
    }

    public String getNumeroBanco() {
        return numeroBanco;
    }

    public String getNumeroAgencia() {
        return numeroAgencia;
    }

    public String getNumeroConta() {
        return numeroConta;
    }

    public Short getNumeroTipoConta() {
        return numeroTipoConta;
    }

    // Uses only the id, so every unsaved instance hashes to 0 and the hash changes once the
    // database assigns the id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdSaldoMensal() != null ? getIdSaldoMensal().hashCode() : 0);
        return hash;
    }

    // Compares only ids: two instances whose ids are both null count as equal, and an instance
    // with an id equals any other SaldoMensal carrying the same id.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SaldoMensal)) {
            return false;
        }
        SaldoMensal other = (SaldoMensal) object;
        if ((this.getIdSaldoMensal() == null && other.getIdSaldoMensal() != null) || (this.getIdSaldoMensal() != null && !this.getIdSaldoMensal().equals(other.getIdSaldoMensal()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // For example, month 3, year 2019 and balance 1500.00 give "Saldo de 3/2019: 1500.00";
        // null fields print as "null".
        return "Saldo de " + this.getMesReferencia() + "/" + this.getAnoReferencia() + ": " + this.getValorSaldo();
    }

    // Casts obj to SaldoMensal, so any other type throws ClassCastException; binds account, year
    // and month to the count query and returns it unexecuted, and the caller reads the count,
    // where a nonzero result means a balance for that month is already stored.
    public Query getNamedQuery(Object obj, EntityManager em) {
        SaldoMensal entity = (SaldoMensal) obj;
        Query q = em.createNamedQuery("SaldoMensal.naoDeveExistir");
        q.setParameter("cadastroConta", entity.getCadastroConta());
        q.setParameter("anoReferencia", entity.getAnoReferencia());
        q.setParameter("mesReferencia", entity.getMesReferencia());
        return q;
    }

    // Does nothing when no account is set; otherwise it reads the bank and account-type objects
    // directly, so a null codigoBanco or tipoContaBancaria throws NullPointerException.
    public void inicializaTransientes() {
        if (cadastroConta != null) {
            numeroBanco = cadastroConta.getCodigoBanco().getNumero();
            numeroAgencia = cadastroConta.getNumeroAgencia();
            numeroConta = cadastroConta.getNumeroConta();
            numeroTipoConta = cadastroConta.getTipoContaBancaria().getNumero();
        }
    }

    // The substring bounds are the zero-based form of the 1-based inclusive spans on the transient
    // fields (7 to 9 becomes 6 to 9). A row shorter than 27 characters, or a null row, throws
    // inside the try and falls back to the whole row, for example "Linha do Arquivo [null]".
    public String montaIdentificadorRegistro(String row) {
        try {
            return " Id: Banco " + row.substring(6, 9) + ", Agência " + row.substring(9, 15) + ", Conta " + row.substring(15, 27);
        } catch (Exception ex) {
            return "Linha do Arquivo [" + row + "]";
        }
    }
}
